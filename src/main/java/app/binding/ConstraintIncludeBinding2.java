/*
 * Pairs a constraint-layout root with the navigation binding of an include inside it; both are set
 * once, and getRoot returns the layout itself.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintIncludeBinding2 implements ViewBinding {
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
