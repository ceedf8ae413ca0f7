/*
 * View binding for a ConstraintLayout root that contains one included layout, exposed as its own
 * NavigationBinding in includedBinding. getRoot returns the ConstraintLayout, not the included
 * layout's root.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintIncludeBinding implements ViewBinding {
    public final NavigationBinding includedBinding;
    public final ConstraintLayout rootView;

    public ConstraintIncludeBinding(ConstraintLayout rootView2, NavigationBinding navigationBinding) {
        this.rootView = rootView2;
        this.includedBinding = navigationBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
