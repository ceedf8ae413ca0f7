/*
 * Supplier that the owning fragment calls to build one of two objects, chosen by kind: for 0 it
 * inflates the pass list layout and wraps its required child views in an ActivityBinding, and for
 * any other kind it builds a PassesAdapter tied to the fragment's view model.
 */
package app.passes;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltalor.r1smobile.R;
import com.seltalor.r1smobile.activities.account.reservation.myreservations.views.ReservationsEmptyView;
import com.seltalor.r1smobile.activities.account.reservation.myreservations.views.SelectButton;

import java.lang.ref.WeakReference;

import app.binding.ActivityBinding;

import app.ui2.ViewBindings;

import kotlin.jvm.functions.Function0;

public final class ViewBindingFactory implements Function0 {
    public final int kind;
    public final PassListFragment fragment;

    public ViewBindingFactory(PassListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
        case 0: {
             // Inflated with no parent and not attached, so the root stands alone and is cast to
             // ConstraintLayout at the return; a different root type would throw
             // ClassCastException.
             View v = fragment.getLayoutInflater().inflate(R.layout.fragment_pass_list, null, false);

            // Holds the id of the first required child that was not found, used only for the error
            // message.
            int i;

            // Children are checked in a fixed order and the first missing one ends the chain; for
            // example, with btnSeeAllCards present but emptyView absent, i becomes R.id.emptyView.
            SelectButton firstButton = (SelectButton) ViewBindings.findChildViewById(R.id.btnSeeAllCards, (View) v);
            if (firstButton != null) {
                ReservationsEmptyView emptyView = (ReservationsEmptyView) ViewBindings.findChildViewById(R.id.emptyView, (View) v);
                if (emptyView != null) {
                    SelectButton secondButton = (SelectButton) ViewBindings.findChildViewById(R.id.btnSelectCard, (View) v);
                    if (secondButton != null) {
                        RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(R.id.rvCreditCards, (View) v);
                        if (rv != null) {
                            HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(R.id.scrollView, (View) v);
                            if (scrollView != null) {

                                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(R.id.swipeRefresh, (View) v);
                                if (refreshLayout != null) {

                                    return new ActivityBinding((ConstraintLayout) v, (SelectButton) firstButton,
                                        (ReservationsEmptyView) emptyView, (SelectButton) secondButton,
                                        (RecyclerView) rv, refreshLayout);
                                }

                                i = R.id.swipeRefresh;
                            } else {
                                i = R.id.scrollView;
                            }
                        } else {
                            i = R.id.rvCreditCards;
                        }
                    } else {
                        i = R.id.btnSelectCard;
                    }
                } else {
                    i = R.id.emptyView;
                }
            } else {
                i = R.id.btnSeeAllCards;
            }

            // getResourceName turns the id into its full resource name, of the form
            // package:id/name, for the message.
            String resName = v.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        default: {
            PassListFragment owner = this.fragment;
            // Both arguments are weak references, one to the view model and one to its items, so
            // the adapter keeps neither alive; getViewModel is called once for each.
            return new PassesAdapter(
                    new WeakReference(owner.getViewModel()),
                    new WeakReference(owner.getViewModel().items)
            );
        }
    }
}
}
