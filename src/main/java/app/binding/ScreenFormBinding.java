/*
 * View binding for three layouts behind one type. Fields are typed as plain View, TextView or
 * ViewGroup so each constructor can put different widgets in the same slots. Variant 1 is the
 * details header, built by bind after checking nine children in order. Variant 2 is a
 * swipe-refresh list with filters and a search input, rooted at container. Variant 0 is a scroll
 * form with pass number and PIN inputs, also rooted at container. So a field name like titleText
 * means a title in variant 1 but an EditText in variants 0 and 2.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltalor.r1smobile.views.AlertView;
import com.seltalor.r1smobile.views.RateView;

import androidx.viewbinding.ViewBinding;
import com.seltalor.r1smobile.R;

public final class ScreenFormBinding implements ViewBinding {
    public final View buttonView;
    public final View footerView;
    public final View inputView;
    public final View ratingView;
    public final View rootView;
    public final View spinnerView;
    public final TextView titleText;
    public final int variant;
    public final ViewGroup container;
    public final TextView hintText;

    /**
     * Variant 1: the root is rootView, and container holds the AlertView.
     */
    public ScreenFormBinding(ConstraintLayout rootView2, AlertView content, RateView loadingOverlay, TextView screenTitle, TextView screenSubtitle, TextView areaGroup, TextView categoryGroup, TextView loadingIndicator, View loadingMask) {
        this.variant = 1;
        this.rootView = rootView2;
        this.container = content;
        this.ratingView = loadingOverlay;
        this.titleText = screenTitle;
        this.inputView = screenSubtitle;
        this.hintText = areaGroup;
        this.buttonView = categoryGroup;
        this.spinnerView = loadingIndicator;
        this.footerView = loadingMask;
    }

    /**
     * Checks nine children in order, each inside the previous success, so the first missing one
     * decides the id in the error. Eight of them are stored. The view under the raw numeric id is
     * only required to exist and is not kept.
     */
    public static ScreenFormBinding bind(View rootView) {
        int id;
        AlertView container = (AlertView) ViewBindings.findChildViewById(rootView, R.id.details_header_alert);
        if (container != null) {
            RateView ratingView2 = (RateView) ViewBindings.findChildViewById(rootView, R.id.star_rating);
            if (ratingView2 != null) {
                TextView titleText2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.details_header_title);
                if (titleText2 != null) {
                    TextView inputView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.details_header_subtitle);
                    if (inputView2 != null) {
                        TextView hintText2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.details_header_description);
                        if (hintText2 != null) {
                            TextView buttonView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.details_header_read_more);
                            if (buttonView2 != null) {
                                View spinnerView2 = ViewBindings.findChildViewById(rootView, 2131297664);
                                if (spinnerView2 != null) {
                                    // The price text, not the view found just above, becomes
                                    // spinnerView.
                                    TextView spinnerView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.details_header_price);
                                    if (spinnerView3 != null) {
                                        View footerView2 = ViewBindings.findChildViewById(rootView, R.id.details_header_divider);
                                        if (footerView2 != null) {
                                            return new ScreenFormBinding((ConstraintLayout) rootView, container, ratingView2, titleText2, inputView2, hintText2, buttonView2, spinnerView3, footerView2);
                                        }
                                        id = R.id.details_header_divider;
                                    } else {
                                        id = R.id.details_header_price;
                                    }
                                } else {
                                    id = 2131297664;
                                }
                            } else {
                                id = R.id.details_header_read_more;
                            }
                        } else {
                            id = R.id.details_header_description;
                        }
                    } else {
                        id = R.id.details_header_subtitle;
                    }
                } else {
                    id = R.id.details_header_title;
                }
            } else {
                id = R.id.star_rating;
            }
        } else {
            id = R.id.details_header_alert;
        }
        // The message names the resource of the first missing view, since all nine ids are
        // required.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Meaningful for variant 1. In variant 2, rootView holds a Button and the cast throws
     * ClassCastException. In variant 0 it holds the startDatePicker layout rather than the screen
     * root.
     */
    public ConstraintLayout getRootView() {
        return (ConstraintLayout) this.rootView;
    }

    @Override
    public final View getRoot() {
        // Variant 1 returns rootView. Variants 0 and 2 return container, cast to ScrollView or
        // SwipeRefreshLayout, and any variant other than 0 or 1 takes the SwipeRefreshLayout cast.
        switch (this.variant) {
            case 0:
                return (ScrollView) this.container;
            case 1:
                return (ConstraintLayout) this.rootView;
            default:
                return (SwipeRefreshLayout) this.container;
        }
    }

    /**
     * Variant 2: root goes into container, which getRoot returns. startLabel, a Button, goes into
     * rootView, and endLabel, another SwipeRefreshLayout, goes into footerView.
     */
    public ScreenFormBinding(SwipeRefreshLayout root, AlertView loadingBar, Button categoryFilter, Button areaFilter, EditText searchInput, ImageButton listView, RecyclerView mapView, Button startLabel, SwipeRefreshLayout endLabel) {
        this.variant = 2;
        this.container = root;
        this.inputView = loadingBar;
        this.ratingView = categoryFilter;
        this.hintText = areaFilter;
        this.titleText = searchInput;
        this.buttonView = listView;
        this.spinnerView = mapView;
        this.rootView = startLabel;
        this.footerView = endLabel;
    }

    /**
     * Variant 0: the ScrollView goes into container, the ConstraintLayout startDatePicker goes
     * into rootView, and the AppCompatSpinner goes into footerView.
     */
    public ScreenFormBinding(ScrollView listItemsContent, Button pinButton, EditText passNumberInput, EditText passPinInput, ImageView allCategoriesCheckbox, ImageView anyAreaCheckbox, ConstraintLayout startDatePicker, AppCompatSpinner endDatePicker, EditText sortBySpinner) {
        this.variant = 0;
        this.container = listItemsContent;
        this.ratingView = pinButton;
        this.titleText = passNumberInput;
        this.inputView = passPinInput;
        this.buttonView = allCategoriesCheckbox;
        this.spinnerView = anyAreaCheckbox;
        this.rootView = startDatePicker;
        this.footerView = endDatePicker;
        this.hintText = sortBySpinner;
    }
}
