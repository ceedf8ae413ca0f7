/*
 * Inflates the timed entry details layout and wraps its constraint-layout root together with the
 * bottom navigation found under its pass_card view.
 */
package app.binding;

import com.seltalor.r1smobile.R;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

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

    public static FooterBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the inflated root detached, and its XML
        // layout params do not apply until it is added to a parent.
        View root = inflater.inflate(R.layout.timed_entry_details_activity, null, false);
        // Ends in NullPointerException if pass_card is absent, or if it lacks any of the three
        // children that bindBottomNav requires.
        return new FooterBinding((ConstraintLayout) root, NavigationBinding.bindBottomNav(root.findViewById(R.id.pass_card)));
    }
}
