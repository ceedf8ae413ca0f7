/*
 * Holds the views of a collapsing-header screen: a coordinator root with an app bar, a collapsing
 * toolbar, a hero image, a back button, a heading, a custom toolbar, a constraint layout for the
 * body and a nested content binding. The constructor stores each reference as given, with no
 * lookups or checks. getRoot returns the coordinator, which is the view to attach as the screen's
 * content.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.seltalor.r1smobile.views.CustomToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.viewbinding.ViewBinding;

public final class CoordinatorBinding implements ViewBinding {
    public final CoordinatorLayout root;

    public final AppBarLayout appBar;
    public final Button backButton;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ImageView heroImage;
    public final ConstraintLayout contentLayout;
    public final TextView heading;
    public final CustomToolbar customToolbar;
    /**
     * The content section keeps its own views, so they are reached through this nested binding
     * rather than through fields here.
     */
    public final ContentBinding content;

    public CoordinatorBinding(CoordinatorLayout root,
                              AppBarLayout appBar,
                              Button backButton,
                              CollapsingToolbarLayout collapsingToolbar,
                              ImageView heroImage,
                              ConstraintLayout contentLayout,
                              TextView heading,
                              CustomToolbar customToolbar,
                              ContentBinding content) {
        this.root = root;
        this.appBar = appBar;
        this.backButton = backButton;
        this.collapsingToolbar = collapsingToolbar;
        this.heroImage = heroImage;
        this.contentLayout = contentLayout;
        this.heading = heading;
        this.customToolbar = customToolbar;
        this.content = content;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
