package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import y3.a_2;

/**
 * Holds a ConstraintLayout root and a nested NavigationBinding; getRoot returns the root.
 */
public final class EmptyBinding implements a_2 {

    public final ConstraintLayout root;

    public final NavigationBinding navigation;

    public EmptyBinding(ConstraintLayout root, NavigationBinding navigation) {
        this.root = root;
        this.navigation = navigation;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
