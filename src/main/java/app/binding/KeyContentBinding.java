/*
 * View binding holding a ConstraintLayout root and its single included layout as a
 * NavigationBinding. getRoot returns the ConstraintLayout.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class KeyContentBinding implements ViewBinding {
    public final NavigationBinding includedBinding;
    public final ConstraintLayout rootView;

    public KeyContentBinding(ConstraintLayout rootView2, NavigationBinding navigationBinding) {
        this.rootView = rootView2;
        this.includedBinding = navigationBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
