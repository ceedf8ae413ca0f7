package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import y3.a_2;

/**
 * Pairs a ConstraintLayout root with a nested NavigationBinding; getRoot returns the root
 * unchanged.
 */
public final class ConstraintIncludeBinding2 implements a_2 {
    public final ConstraintLayout root;

    public final NavigationBinding navigation;

    public ConstraintIncludeBinding2(ConstraintLayout root, NavigationBinding navigation) {
        this.root = root;
        this.navigation = navigation;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
