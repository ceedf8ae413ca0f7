/*
 * Two-argument Kotlin callback tied to a PassSearchActivity, with variant choosing its action.
 * Variant 0 clears the activity's lastRequestUrl. Any other variant stops the refresh indicator on
 * the search screen's secondary swipe layout.
 */
package app.search;

import app.binding.PassSearchBinding;
import app.binding.PassSearchSwipeBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltalor.r1smobile.activities.pass.search.PassSearchActivity;

/**
 * variant picks one of two behaviours. Both ignore their arguments and return Unit.INSTANCE.
 */
public final class PassSearchErrorHandler implements Function2<Object, Object, Object> {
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
                // Only the stored URL changes here; no view is touched.
                passSearchActivity.lastRequestUrl = "";
                return Unit.INSTANCE;
            default:
                PassSearchActivity searchActivity = this.activity;
                // Each link from binding to swipe binding to layout is checked for null, so the
                // call does nothing if any of them is null.
                PassSearchBinding passSearchBinding = (PassSearchBinding) searchActivity.getBinding();
                if (passSearchBinding != null) {
                    PassSearchSwipeBinding swipeRefreshBinding = passSearchBinding.swipe;
                    if (swipeRefreshBinding != null) {
                        SwipeRefreshLayout swipeRefreshLayout = swipeRefreshBinding.secondarySwipeRefresh;
                        if (swipeRefreshLayout != null) {
                            // setRefreshing(false) hides the spinner, and calling it when no
                            // refresh is showing changes nothing visible.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
