/*
 * Keeps a ConstraintLayout root and a NavigationBinding for the pass card inside it. The
 * constructor assigns both unchecked, and getRoot returns the root layout to callers.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class LoadingBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final NavigationBinding passCard;

    public LoadingBinding(ConstraintLayout rootLayout, NavigationBinding passCard) {
        this.rootLayout = rootLayout;
        this.passCard = passCard;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
