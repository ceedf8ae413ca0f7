/*
 * View binding for the cart review screen. bind looks up every child by id, wraps three included
 * parts in their own bindings and stores everything. The named getters hand the fields back under
 * the screen's own terms. Field names and the ids behind them often differ, so trace a field
 * through bind or its getter: for example, titleText is the view with id cart_items_count. inflate
 * creates the view tree without a parent and passes it to bind.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltalor.r1smobile.views.AlertView;

import androidx.viewbinding.ViewBinding;

public final class MainScreenBinding implements ViewBinding {
    public final AlertView alertView;
    public final LinearLayout buttonRow;
    public final TextView dateText;
    public final ScrollBinding drawerInclude;
    public final NavigationBinding footerInclude;
    public final ImageView logoImage;
    public final RecyclerView itemList;
    public final Button primaryButton;
    public final SwipeRefreshLayout refreshLayout;
    public final ScrollView scrollContainer;
    public final TextView statusText;
    public final TextView subtitleText;
    public final Button secondaryButton;

    public final ConstraintLayout rootView;
    public final ImageButton menuButton;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final ProgressBinding toolbarInclude;

    /**
     * Arguments are stored in the order given, and bind supplies them by position. Reordering
     * parameters here means reordering the lookups in bind to match.
     */
    public MainScreenBinding(ConstraintLayout rootView2, AlertView errorBanner, Button btnPrimary, Button btnSecondary, LinearLayout btnRow, ImageView logoView, ImageButton menuBtn, ProgressBinding toolbarBinding, RecyclerView recycler, ScrollView scrollContainer2, SwipeRefreshLayout swipeRefresh, Toolbar toolbar2, TextView tvTitle, TextView tvSubtitle, TextView tvDate, TextView tvStatus, NavigationBinding navigationBinding, ScrollBinding scrollBinding) {
        this.rootView = rootView2;
        this.alertView = errorBanner;
        this.primaryButton = btnPrimary;
        this.secondaryButton = btnSecondary;
        this.buttonRow = btnRow;
        this.logoImage = logoView;
        this.menuButton = menuBtn;
        this.toolbarInclude = toolbarBinding;
        this.itemList = recycler;
        this.scrollContainer = scrollContainer2;
        this.refreshLayout = swipeRefresh;
        this.toolbar = toolbar2;
        this.titleText = tvTitle;
        this.subtitleText = tvSubtitle;
        this.dateText = tvDate;
        this.statusText = tvStatus;
        this.footerInclude = navigationBinding;
        this.drawerInclude = scrollBinding;
    }

    public static MainScreenBinding inflate(android.view.LayoutInflater inflater) {
        // No parent is passed, so the root has no layout params until it is attached elsewhere.
        return bind(inflater.inflate(com.seltalor.r1smobile.R.layout.toolbar_cart_review, null, false));
    }

    /** Binds the cart review screen (layout toolbar_cart_review). */
    public static MainScreenBinding bind(View view) {
        // Uses plain findViewById with no null checks. A missing id stores null in the field, or
        // hands null to ProgressBinding.bind, NavigationBinding.bind or the ScrollBinding
        // constructor, which also gets the constant 2. Each result is implicitly cast to its
        // parameter type, and the root must be a ConstraintLayout. menuButton receives
        // cart_empty_button, and logoImage receives cart_empty_image.
        return new MainScreenBinding((ConstraintLayout) view, view.findViewById(com.seltalor.r1smobile.R.id.cart_alert),
                view.findViewById(com.seltalor.r1smobile.R.id.cart_checkout_button), view.findViewById(com.seltalor.r1smobile.R.id.cart_google_pay_button),
                view.findViewById(com.seltalor.r1smobile.R.id.cart_button_row), view.findViewById(com.seltalor.r1smobile.R.id.cart_empty_image),
                view.findViewById(com.seltalor.r1smobile.R.id.cart_empty_button), ProgressBinding.bind(view.findViewById(com.seltalor.r1smobile.R.id.cart_loading)),
                view.findViewById(com.seltalor.r1smobile.R.id.cart_item_list), view.findViewById(com.seltalor.r1smobile.R.id.cart_empty_view),
                view.findViewById(com.seltalor.r1smobile.R.id.cart_refresh), view.findViewById(com.seltalor.r1smobile.R.id.cart_toolbar),
                view.findViewById(com.seltalor.r1smobile.R.id.cart_items_count), view.findViewById(com.seltalor.r1smobile.R.id.cart_items_total),
                view.findViewById(com.seltalor.r1smobile.R.id.cart_timer_text), view.findViewById(com.seltalor.r1smobile.R.id.cart_info_text),
                NavigationBinding.bind(view.findViewById(com.seltalor.r1smobile.R.id.cart_bottom_nav)),
                new ScrollBinding(view.findViewById(com.seltalor.r1smobile.R.id.cart_items_scroll), 2));
    }

    /**
     * Getter names follow the screen's ids while the fields do not. For example,
     * getCartReviewCheckoutButton returns primaryButton, which was bound to cart_checkout_button.
     */
    public final Toolbar getToolbarCartMain() { return toolbar; }
    public final Button getCartReviewCheckoutButton() { return primaryButton; }
    public final Button getGooglePayButton() { return secondaryButton; }
    public final ImageButton getButtonEmptyCart() { return menuButton; }
    public final SwipeRefreshLayout getCartSwipeRefreshLayout() { return refreshLayout; }
    public final RecyclerView getCartReviewList() { return itemList; }
    /**
     * Returns the root field of the ScrollBinding built over cart_items_scroll, not the binding
     * itself.
     */
    public final View getCartItemsListScrollview() { return drawerInclude.root; }
    /**
     * scrollContainer is the ScrollView bound to cart_empty_view.
     */
    public final ScrollView getCartItemsEmptyView() { return scrollContainer; }
    public final ImageView getCartEmptyImage() { return logoImage; }
    /**
     * titleText, subtitleText and statusText hold cart_items_count, cart_items_total and
     * cart_info_text. dateText (cart_timer_text) and buttonRow have no getter and are read through
     * their fields.
     */
    public final TextView getCartItemsCount() { return titleText; }
    public final TextView getCartItemsTotal() { return subtitleText; }
    public final TextView getCartReviewInfoText() { return statusText; }
    public final AlertView getAlertViewActivated() { return alertView; }
    public final ProgressBinding getLoadingProgress() { return toolbarInclude; }
    public final NavigationBinding getBottomNavigation() { return footerInclude; }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
