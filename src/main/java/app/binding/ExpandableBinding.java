/*
 * Holds a refreshable list screen rooted in a SwipeRefreshLayout: an alert view, an expandable
 * list that does not scroll itself, a linear layout, a recycler view, a second refresh layout, two
 * text views and a nested scroll-content binding. The constructor stores every reference unchanged
 * and records kind alongside them.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltalor.r1smobile.utilities.NonScrollExpandableListView;
import com.seltalor.r1smobile.views.AlertView;

import androidx.viewbinding.ViewBinding;

public final class ExpandableBinding implements ViewBinding {
    /**
     * This field doubles as the root that getRoot returns.
     */
    public final SwipeRefreshLayout refreshLayout;

    public final int kind;
    public final AlertView alertView;
    public final NonScrollExpandableListView expandableList;
    public final LinearLayout listLayout;
    public final RecyclerView recyclerView;
    /**
     * A field separate from refreshLayout; the constructor accepts the same view for both or two
     * different ones.
     */
    public final SwipeRefreshLayout refreshLayout2;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ScrollContentBinding adapterHolder;

    public ExpandableBinding(SwipeRefreshLayout refreshLayout,
                             AlertView alertView,
                             NonScrollExpandableListView expandableList,
                             LinearLayout listLayout,
                             RecyclerView recyclerView,
                             SwipeRefreshLayout refreshLayout2,
                             TextView titleText,
                             TextView subtitleText,
                             ScrollContentBinding adapterHolder,
                             int kind) {
        this.kind = kind;
        this.refreshLayout = refreshLayout;
        this.alertView = alertView;
        this.expandableList = expandableList;
        this.listLayout = listLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout2 = refreshLayout2;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.adapterHolder = adapterHolder;
    }


    @Override
    public final View getRoot() {
        // Both branches return the same field, so any kind value, including an unknown one, yields
        // refreshLayout.
        switch (kind) {
            case 0:
                return refreshLayout;
            default:
                return refreshLayout;
        }
    }
}
