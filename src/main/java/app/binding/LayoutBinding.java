/*
 * View binding that holds a ConstraintLayout root and an included NavigationBinding; getRoot
 * returns the layout, and the navigation part is reached through the public field.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;
    public final NavigationBinding binding;

    public LayoutBinding(ConstraintLayout self, NavigationBinding nav) {
        rootLayout = self;
        binding = nav;
    }

    @Override
    public final View getRoot() { return rootLayout; }
}
