/*
 * View binding that pairs a ConstraintLayout root with a nested NavigationBinding; getRoot returns
 * the layout, and the nested binding is reached through its public field.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;
    public final NavigationBinding binding;

    public ConstraintBinding(ConstraintLayout self, NavigationBinding nav) {
        rootLayout = self;
        binding = nav;
    }

    @Override
    public final View getRoot() { return rootLayout; }
}
