/*
 * View binding for the tour detail layout. It holds the ConstraintLayout root and a
 * NavigationBinding built over that layout's pass card view.
 */
package app.binding;

import com.seltalor.r1smobile.R;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SimpleRowBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final NavigationBinding passCard;

    public SimpleRowBinding(ConstraintLayout rootLayout, NavigationBinding passCard) {
        this.rootLayout = rootLayout;
        this.passCard = passCard;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static SimpleRowBinding inflate(LayoutInflater inflater) {
        // There is no missing-view check here. The pass_card lookup result goes directly to
        // bindBottomNav, and the root cast assumes a ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_tour_detail, null, false);
        return new SimpleRowBinding((ConstraintLayout) root, NavigationBinding.bindBottomNav(root.findViewById(R.id.pass_card)));
    }
}
