/*
 * View binding for two list layouts rooted at a SwipeRefreshLayout, told apart by variant. Variant
 * 0 carries a RatingBinding as innerBinding and an AlertView as secondaryGroup. Variant 1 carries
 * a ScreenFormBinding and a second expandable list. Fields shared by both are typed broadly, as
 * ViewBinding and ViewGroup, so each constructor can fill them with its own kinds.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltalor.r1smobile.utilities.NonScrollExpandableListView;
import com.seltalor.r1smobile.views.AlertView;

import androidx.viewbinding.ViewBinding;

public final class ListContentBinding implements ViewBinding {
    public final int variant;
    public final AlertView alertView;
    public final TextView emptyText;
    public final NonScrollExpandableListView expandableList;
    public final ViewBinding innerBinding;
    public final SwipeRefreshLayout refreshLayout;
    public final ViewGroup secondaryGroup;
    public final SwipeRefreshLayout secondaryRefreshLayout;
    public final TextView titleText;

    /**
     * Variant 0: the second AlertView goes into secondaryGroup and the noValidCards text goes into
     * titleText.
     */
    public ListContentBinding(SwipeRefreshLayout refreshLayout2, AlertView alert, NonScrollExpandableListView expandableList2, TextView emptyText2, RatingBinding ratingBinding, AlertView listDropdownTitle, TextView noValidCards, SwipeRefreshLayout secondarySwipeRefresh) {
        this.variant = 0;
        this.refreshLayout = refreshLayout2;
        this.alertView = alert;
        this.expandableList = expandableList2;
        this.emptyText = emptyText2;
        this.innerBinding = ratingBinding;
        this.secondaryGroup = listDropdownTitle;
        this.titleText = noValidCards;
        this.secondaryRefreshLayout = secondarySwipeRefresh;
    }

    /**
     * Variant 1: the second expandable list sits in secondaryGroup, typed only as ViewGroup, so
     * cast it back before making list-specific calls.
     */
    public ListContentBinding(SwipeRefreshLayout rootView, AlertView alert, NonScrollExpandableListView contents, NonScrollExpandableListView secondaryList, SwipeRefreshLayout secondarySwipeRefresh, TextView emptyText2, TextView titleText2, ScreenFormBinding screenFormBinding) {
        this.variant = 1;
        this.refreshLayout = rootView;
        this.alertView = alert;
        this.expandableList = contents;
        this.secondaryGroup = secondaryList;
        this.secondaryRefreshLayout = secondarySwipeRefresh;
        this.emptyText = emptyText2;
        this.titleText = titleText2;
        this.innerBinding = screenFormBinding;
    }

    @Override
    public final View getRoot() {
        // Both cases return refreshLayout, which is the first argument of either constructor.
        switch (this.variant) {
            case 0:
                return this.refreshLayout;
            default:
                return this.refreshLayout;
        }
    }
}
