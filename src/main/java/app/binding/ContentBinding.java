/*
 * Wraps one of several layouts that share this binding type and records which one in kind: 0 for
 * the swipe-refresh list built by the second constructor, 1 for the map screen built by bind, and
 * 3 for the card built by bindCards. The generic View and Object fields hold whichever views that
 * layout supplies, so what each field holds depends on kind. Both constructors end by looking up
 * the filter-bar buttons under the root, and getRoot casts the root back to the container class
 * that kind implies.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltalor.r1smobile.R;
import com.seltalor.r1smobile.utilities.NonScrollExpandableListView;
import com.seltalor.r1smobile.views.AlertView;
import com.mapbox.maps.MapView;

import androidx.viewbinding.ViewBinding;

public final class ContentBinding implements ViewBinding {
    public final ViewGroup root;

    /**
     * Selects the layout: 0 is a refresh list, 1 and 2 are constraint layouts, and any other value
     * is a card; getRoot relies on this matching the root's real class.
     */
    public final int kind;
    public final View headerButton;
    public final View statusText;
    public final View headerCard;
    public final View footerView;
    /**
     * Typed as Object because the second constructor stores a ScreenFormBinding here while the
     * first stores a view, so readers must cast according to kind.
     */
    public final Object mapView;

    // The tour list's filter bar, when the layout has one.
    public Button alertsButton;
    /**
     * Each of these stays null when no view under the root carries its id, because findViewById
     * returns null in that case.
     */
    public Button filtersButton;
    public Button filterCountButton;
    public Button notificationsButton;
    public View divider;

    public ContentBinding(ViewGroup root,
                          Button headerButton,
                          View headerCard,
                          View footerView,
                          TextView statusText,
                          View mapView,
                          int kind) {
        this.kind = kind;
        this.root = root;
        this.headerButton = headerButton;
        this.headerCard = headerCard;
        this.footerView = footerView;
        this.statusText = statusText;
        this.mapView = mapView;
        // Runs only after root is assigned; findViewById searches the whole subtree, so these
        // views may sit at any depth.
        bindFilterBar(root);
    }

    public static ContentBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the return with id still holding the
        // id that failed.
        missingId:
        {
            id = R.id.collapseButton;
            Button collapseButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (collapseButton == null) {
                break missingId;
            }

            id = R.id.mapView;
            MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.optionsCard;
            TextView optionsCard = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (optionsCard == null) {
                break missingId;
            }

            id = R.id.searchButton;
            TextView searchButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.searchCard;
            TextView searchCard = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (searchCard == null) {
                break missingId;
            }

            id = R.id.searchCard2;
            TextView searchCard2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (searchCard2 == null) {
                break missingId;
            }

            id = R.id.searchCard4;
            TextView searchCard4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (searchCard4 == null) {
                break missingId;
            }

            id = R.id.searchCard5;
            TextView searchCard5 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (searchCard5 == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout or this cast throws. Arguments are positional:
            // collapseButton becomes headerButton, the map becomes headerCard, searchButton
            // becomes footerView, searchCard2 becomes statusText and searchCard5 becomes the
            // mapView field, while optionsCard, searchCard and searchCard4 are required but not
            // stored.
            return new ContentBinding((ConstraintLayout) rootView,
                    collapseButton,
                    mapView,
                    searchButton,
                    searchCard2,
                    searchCard5,
                    1);
        }
        // Reached only after a failed lookup; getResourceName turns the id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, as in the other bind methods of this
        // package.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Requires five views; the card view may be of any class, while the other four ids must
     * resolve to Buttons or the casts throw ClassCastException.
     */
    public static ContentBinding bindCards(View rootView) {
        int id;
        missingId:
        {
            id = R.id.cardButton1;
            Button cardButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cardButton == null) {
                break missingId;
            }

            id = R.id.cardButton2;
            Button cardButton2 = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cardButton2 == null) {
                break missingId;
            }
            id = R.id.cardCard;
            View cardCard = ViewBindings.findChildViewById(rootView, id);
            if (cardCard == null) {
                break missingId;
            }

            id = R.id.cardButton3;
            Button cardButton3 = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cardButton3 == null) {
                break missingId;
            }

            id = R.id.cardButton4;
            Button cardButton4 = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cardButton4 == null) {
                break missingId;
            }
            // Kind 3 sends getRoot to its default branch, which casts to CardView, so the root
            // must be a CardView. cardButton3 fits the TextView parameter because Button extends
            // TextView.
            return new ContentBinding((CardView) rootView,
                    cardButton,
                    cardButton2,
                    cardCard,
                    cardButton3,
                    cardButton4,
                    3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        // Each branch only casts, so every branch returns the same root object; a kind that
        // disagrees with the root's real class throws ClassCastException here.
        switch (kind) {
            case 0:
                return (SwipeRefreshLayout) root;
            case 1:
                return (ConstraintLayout) root;
            case 2:
                return (ConstraintLayout) root;
            default:
                return (CardView) root;
        }
    }

    /**
     * Builds kind 0. The arguments are spread over the shared fields: alertView goes to
     * headerCard, the expandable list to footerView, the frame to statusText, refreshLayout to
     * headerButton and the form binding to mapView.
     */
    public ContentBinding(SwipeRefreshLayout root,
                          AlertView alertView,
                          NonScrollExpandableListView expandableList,
                          FrameLayout frameLayout,
                          SwipeRefreshLayout refreshLayout,
                          ScreenFormBinding screenForm) {
        this.kind = 0;
        this.root = root;
        this.headerCard = alertView;
        this.footerView = expandableList;
        this.statusText = frameLayout;
        this.headerButton = refreshLayout;
        this.mapView = screenForm;
        bindFilterBar(root);
    }

    /**
     * Each lookup matches the root itself or any descendant. An absent id leaves its field null,
     * and a view of another class under a button id fails the implicit cast to Button.
     */
    private void bindFilterBar(View root) {
        alertsButton = root.findViewById(R.id.alertsButton);
        filtersButton = root.findViewById(R.id.filtersButton);
        filterCountButton = root.findViewById(R.id.filterCountButton);
        notificationsButton = root.findViewById(R.id.notificationsButton);
        divider = root.findViewById(R.id.divider);
    }
}
