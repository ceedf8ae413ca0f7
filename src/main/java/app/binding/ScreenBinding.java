package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seltalor.r1smobile.views.AlertView;

import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns the ConstraintLayout root. progress, navigation and footer are nested bindings
 * held next to the views, each keeping its own root.
 */
public final class ScreenBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final Button actionButton;
    public final ProgressBinding progress;
    public final Toolbar toolbar;
    public final AlertView alertView;
    public final TextView titleText;
    public final NavigationBinding navigation;
    public final ScrollFormBinding footer;

    public ScreenBinding(ConstraintLayout root,
                         Button actionButton,
                         ProgressBinding progress,
                         Toolbar toolbar,
                         AlertView alertView,
                         TextView titleText,
                         NavigationBinding navigation,
                         ScrollFormBinding footer) {
        this.root = root;
        this.actionButton = actionButton;
        this.progress = progress;
        this.toolbar = toolbar;
        this.alertView = alertView;
        this.titleText = titleText;
        this.navigation = navigation;
        this.footer = footer;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
