/*
 * View binding for a SwipeRefreshLayout holding a RecyclerView. It keeps the root layout, a second
 * SwipeRefreshLayout reference and the list. Both refresh getters return that second reference,
 * and getRoot returns swipeRoot for every kind.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshBinding implements ViewBinding {

    public final int kind;
    public final SwipeRefreshLayout swipeRoot;
    public final SwipeRefreshLayout ui;
    public final RecyclerView recyclerView;

    /**
     * The arguments arrive in a different order from the fields: the RecyclerView is second and
     * the second refresh layout third.
     */
    public SwipeRefreshBinding(final SwipeRefreshLayout root, final RecyclerView content, final SwipeRefreshLayout swipe, final int k) {
        kind = k;
        swipeRoot = root;
        recyclerView = content;
        ui = swipe;
    }

    public final SwipeRefreshLayout getRefreshLayout() {
        return ui;
    }

    public final SwipeRefreshLayout getSecondarySwipeRefresh() {
        return ui;
    }

    @Override
    public final View getRoot() {
        switch (kind) {
            case 0:
                return swipeRoot;
            default:
                return swipeRoot;
        }
    }
}
