/*
 * Binds the checkout screen built from activity_cart_compose. inflate creates the layout and hands
 * it to bind, which finds each view by id and nests three child bindings for progress, navigation
 * and the form section. The two wallet getters return the stored alertView and footer unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seltalor.r1smobile.views.AlertView;

import androidx.viewbinding.ViewBinding;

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

    public static ScreenBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the root comes back detached for the
        // caller to attach.
        return bind(inflater.inflate(com.seltalor.r1smobile.R.layout.activity_cart_compose, null, false));
    }

    /** Binds the native checkout screen (layout activity_cart_compose). */
    public static ScreenBinding bind(View view) {
        // The plain findViewById lookups return null for absent ids, so actionButton, toolbar,
        // alertView and titleText may be null, while the progress and navigation binds throw
        // NullPointerException when their include is absent. The root must be a ConstraintLayout
        // or the first cast throws.
        return new ScreenBinding((ConstraintLayout) view, view.findViewById(com.seltalor.r1smobile.R.id.native_cart_action),
                ProgressBinding.bind(view.findViewById(com.seltalor.r1smobile.R.id.native_cart_progress)),
                view.findViewById(com.seltalor.r1smobile.R.id.native_cart_toolbar), view.findViewById(com.seltalor.r1smobile.R.id.native_cart_alert),
                view.findViewById(com.seltalor.r1smobile.R.id.native_cart_title),
                NavigationBinding.bind(view.findViewById(com.seltalor.r1smobile.R.id.native_cart_nav)),
                ScrollFormBinding.bind(view.findViewById(com.seltalor.r1smobile.R.id.native_cart_form)));
    }

    /**
     * Returns the nested form binding stored as footer.
     */
    public final ScrollFormBinding getWalletSection() {
        return footer;
    }

    /**
     * Returns the view found under native_cart_alert, or null if the layout lacks that id.
     */
    public final AlertView getWalletLockBanner() {
        return alertView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
