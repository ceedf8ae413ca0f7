/*
 * Supplier for CampgroundFragment, chosen by switching_field. Case 0 gives a DetailsAdapter and
 * case 1 a RulesAdapter, each wrapping the matching view model delegate in a WeakReference. Any
 * other value inflates campground_screen into a CampgroundBinding, and fails with a
 * NullPointerException naming the first required child view that findChildViewById cannot find.
 */
package app.campground2;

import kotlin.jvm.functions.Function0;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.binding.CampgroundBinding;
import com.seltalor.r1smobile.R;
import java.lang.ref.WeakReference;

public final class LazyBindingFactory implements Function0 {
    public final int switching_field;
    public final CampgroundFragment this$0;

    public LazyBindingFactory(CampgroundFragment this$0, int i) {
        this.switching_field = i;
        this.this$0 = this$0;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                // The adapter reaches the delegate only through the weak reference, so the adapter
                // alone does not keep the delegate reachable.
                return new DetailsAdapter(new WeakReference(this.this$0.getViewModel().detailsDelegate));
            case 1:
                return new RulesAdapter(new WeakReference(this.this$0.getViewModel().rulesDelegate));
            default:
                View viewInflate = this.this$0.getLayoutInflater().inflate(R.layout.campground_screen, null, false);
                // i follows the ID being looked up; if only swipeContainer is missing, i is
                // R.id.swipeContainer when the exception is built.
                int i = R.id.detailsRecyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(viewInflate, R.id.detailsRecyclerView);
                if (recyclerView != null) {
                    i = R.id.swipeContainer;
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(viewInflate, R.id.swipeContainer);
                    if (swipeRefreshLayout != null) {
                        i = R.id.toolbarRecyclerView;
                        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(viewInflate, R.id.toolbarRecyclerView);
                        if (recyclerView2 != null) {
                            // The root is cast to ConstraintLayout, so the layout's root element
                            // must be one.
                            return new CampgroundBinding((ConstraintLayout) viewInflate, recyclerView, swipeRefreshLayout, recyclerView2);
                        }
                    }
                }
                String resourceName = viewInflate.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
