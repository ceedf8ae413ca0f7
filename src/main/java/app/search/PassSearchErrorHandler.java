package app.search;

import app.binding.PassSearchBinding;
import app.binding.SwipeRefreshBinding;

import Dc.D_2;

import Rc.n_2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltalor.r1smobile.activities.pass.search.PassSearchActivity;

/**
 * variant picks one of two behaviours. Both ignore their arguments and return D_2.a.
 */
public final class PassSearchErrorHandler implements n_2 {
    public final int variant;
    public final PassSearchActivity activity;

    public PassSearchErrorHandler(PassSearchActivity passSearchActivity, int i) {
        this.variant = i;
        this.activity = passSearchActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                PassSearchActivity passSearchActivity = this.activity;
                // Variant 0 only clears lastRequestUrl to the empty string.
                passSearchActivity.lastRequestUrl = "";
                return D_2.a;
            default:
                int i = PassSearchActivity.INITIAL_VALUE;
                PassSearchActivity searchActivity = this.activity;
                PassSearchBinding passSearchBinding = (PassSearchBinding) searchActivity.binding;
                // If the binding or any nested view is still null, this does nothing and does not
                // throw.
                if (passSearchBinding != null) {
                    SwipeRefreshBinding swipeRefreshBinding = passSearchBinding.refreshContent;
                    if (swipeRefreshBinding != null) {
                        SwipeRefreshLayout swipeRefreshLayout = swipeRefreshBinding.secondarySwipeRefresh;
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
                return D_2.a;
        }
    }
}
