/*
 * Pairs a ConstraintLayout root with a NavigationBinding for its nested pass card. getRoot returns
 * the root, and the constructor stores both exactly as given, with no lookup or check.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class EmptyStateBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final NavigationBinding passCard;

    public EmptyStateBinding(ConstraintLayout rootLayout, NavigationBinding passCard) {
        this.rootLayout = rootLayout;
        this.passCard = passCard;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
