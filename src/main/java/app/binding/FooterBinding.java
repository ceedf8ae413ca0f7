package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a ConstraintLayout root and a nested NavigationBinding; getRoot returns the root.
 */
public final class FooterBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final NavigationBinding navigation;

    public FooterBinding(ConstraintLayout root, NavigationBinding navigation) {
        this.root = root;
        this.navigation = navigation;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
