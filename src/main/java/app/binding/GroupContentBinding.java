/*
 * View binding for a ConstraintLayout root with one included layout bound as a NavigationBinding.
 * inflate builds the view tree and the binding in one call.
 */
package app.binding;

import com.seltalor.r1smobile.R;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class GroupContentBinding implements ViewBinding {
    public final NavigationBinding includedBinding;
    public final ConstraintLayout rootView;

    public GroupContentBinding(ConstraintLayout rootView2, NavigationBinding navigationBinding) {
        this.rootView = rootView2;
        this.includedBinding = navigationBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static GroupContentBinding inflate(LayoutInflater inflater) {
        // Inflating with no parent and attach set to false leaves the root without layout params
        // until it is added to a parent.
        View root = inflater.inflate(R.layout.venue_fragment_container, null, false);
        // The included layout is found by R.id.pass_card and bound with
        // NavigationBinding.bindBottomNav. The root is cast to ConstraintLayout, so the layout's
        // top element must be one or the cast throws.
        return new GroupContentBinding((ConstraintLayout) root, NavigationBinding.bindBottomNav(root.findViewById(R.id.pass_card)));
    }
}
