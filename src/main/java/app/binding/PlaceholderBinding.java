/*
 * View binding for the facility details layout. It holds the ConstraintLayout root and the
 * NavigationBinding built over that layout's pass card view.
 */
package app.binding;

import com.seltalor.r1smobile.R;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class PlaceholderBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final NavigationBinding passCard;

    public PlaceholderBinding(ConstraintLayout rootLayout, NavigationBinding passCard) {
        this.rootLayout = rootLayout;
        this.passCard = passCard;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static PlaceholderBinding inflate(LayoutInflater inflater) {
        // This path has no missing-view check. pass_card goes straight to bindBottomNav, and the
        // root cast assumes a ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_facility_details, null, false);
        return new PlaceholderBinding((ConstraintLayout) root, NavigationBinding.bindBottomNav(root.findViewById(R.id.pass_card)));
    }
}
