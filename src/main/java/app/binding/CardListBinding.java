/*
 * View binding that serves two layouts behind one type, both rooted at a SwipeRefreshLayout.
 * Variant 0 takes a button, an icon, a rate view and two recycler lists. Variant 1 takes two
 * cards, a progress bar and a nested ScrollContentBinding. Shared fields are typed View or Object
 * so that either constructor can fill them, and the typed getters cast them back to variant 0's
 * types.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltalor.r1smobile.views.RateView;

import androidx.viewbinding.ViewBinding;

public final class CardListBinding implements ViewBinding {
    public final LinearLayout contentLayout;
    public final TextView titleText;
    public final int variant;
    public final TextView footerText;
    public final View footerView;
    public final View headerView;
    public final Object extraBinding;
    public final View progressBar;
    public final SwipeRefreshLayout refreshLayout;
    public final SwipeRefreshLayout refreshRoot;
    public final RecyclerView recyclerView;

    /**
     * Variant 0: the second RecyclerView is stored in extraBinding, so that field holds a list
     * here and a binding in variant 1.
     */
    public CardListBinding(SwipeRefreshLayout refreshRoot2, Button requiredTags, ImageView traitignores, LinearLayout contentLayout2, TextView titleText2, RateView rateView, RecyclerView traitFilters, RecyclerView requiredTagList, SwipeRefreshLayout refreshLayout2, TextView footerText2) {
        this.variant = 0;
        this.refreshRoot = refreshRoot2;
        this.headerView = requiredTags;
        this.footerView = traitignores;
        this.contentLayout = contentLayout2;
        this.titleText = titleText2;
        this.progressBar = rateView;
        this.recyclerView = traitFilters;
        this.extraBinding = requiredTagList;
        this.refreshLayout = refreshLayout2;
        this.footerText = footerText2;
    }

    /**
     * Variant 1: the two cards go into headerView and footerView, and the ProgressBar goes into
     * progressBar.
     */
    public CardListBinding(SwipeRefreshLayout refreshRoot2, CardView cardHeader, CardView cardFooter, LinearLayout contentLayout2, ProgressBar progressBar2, RecyclerView recyclerView2, SwipeRefreshLayout refreshLayout2, TextView titleText2, TextView footerText2, ScrollContentBinding scrollContentBinding) {
        this.variant = 1;
        this.refreshRoot = refreshRoot2;
        this.headerView = cardHeader;
        this.footerView = cardFooter;
        this.contentLayout = contentLayout2;
        this.progressBar = progressBar2;
        this.recyclerView = recyclerView2;
        this.refreshLayout = refreshLayout2;
        this.titleText = titleText2;
        this.footerText = footerText2;
        this.extraBinding = scrollContentBinding;
    }

    @Override
    public final View getRoot() {
        // Both branches return refreshRoot, so the root is the same whichever constructor ran.
        switch (this.variant) {
            case 0:
                return this.refreshRoot;
            default:
                return this.refreshRoot;
        }
    }

    /**
     * Valid only on a variant 0 binding. In variant 1, headerView holds a CardView and this cast
     * throws ClassCastException, and the same holds for getInfoIcon below.
     */
    public Button getReserveButton() {
        return (Button) headerView;
    }

    public ImageView getInfoIcon() {
        return (ImageView) footerView;
    }

    public LinearLayout getRecommendationsContainer() {
        return contentLayout;
    }

    public TextView getPriceText() {
        return titleText;
    }

    /**
     * The cast holds for variant 0, where progressBar was given a RateView.
     */
    public RateView getRateView() {
        return (RateView) progressBar;
    }

    public RecyclerView getRecommendationList() {
        return recyclerView;
    }
}
