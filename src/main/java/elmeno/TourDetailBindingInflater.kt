/*
 * Builds the tour detail binding by inflating the fragment layout and then resolving each required
 * view, either from the root or from the included scroll content view. The lookups run in layout
 * order, and the first absent id stops everything through missing, so a binding is never returned
 * with views left unfilled. The root of the scroll content also serves as the swipe-refresh
 * container. The count views are bound through their own ScrollContentBinding before everything is
 * packed into an ExpandableBinding inside the returned TourDetailBinding.
 */
package elmeno

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.binding.ExpandableBinding
import app.binding.ScrollContentBinding
import app.binding.TourDetailBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.NonScrollExpandableListView
import com.seltalor.r1smobile.views.AlertView
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout

/**
 * Inflates the tour details layout and binds its required views,
 * throwing when one of them is missing.
 */
object TourDetailBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> TourDetailBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TourDetailBinding {
        // Inflation never attaches the view here. When attachToParent is true, the root is added
        // afterwards, and a null parent then fails the non-null assertion.
        val root = inflater.inflate(R.layout.tour_details_fragment, parent, false)
        if (attachToParent) parent!!.addView(root)
        // Lookups whose result is not stored still require that the id exists in the layout.
        ViewBindings.findChildViewById<LinearLayout>(root, R.id.alphaView) ?: missing(root, R.id.alphaView)
        val appBar = ViewBindings.findChildViewById<AppBarBlurLayout>(root, R.id.app_bar) ?: missing(root, R.id.app_bar)
        ViewBindings.findChildViewById<ImageView>(root, R.id.coordinator) ?: missing(root, R.id.coordinator)
        val bookNow = ViewBindings.findChildViewById<Button>(root, R.id.bookNow) ?: missing(root, R.id.bookNow)
        val selectAnotherTour = ViewBindings.findChildViewById<Button>(root, R.id.selectAnotherTour) ?: missing(root, R.id.selectAnotherTour)
        // Later lookups search inside this included view, so their ids must live in the included
        // layout and not elsewhere under the root.
        val scrollContent = ViewBindings.findChildViewById<View>(root, R.id.tour_details_content) ?: missing(root, R.id.tour_details_content)

        val alertView = ViewBindings.findChildViewById<AlertView>(scrollContent, R.id.ec_alert) ?: missing(scrollContent, R.id.ec_alert)
        val alerts = ViewBindings.findChildViewById<NonScrollExpandableListView>(scrollContent, R.id.tour_details_expandable_list) ?: missing(scrollContent, R.id.tour_details_expandable_list)
        ViewBindings.findChildViewById<LinearLayout>(scrollContent, R.id.tour_details_main_list) ?: missing(scrollContent, R.id.tour_details_main_list)
        val mainContent = ViewBindings.findChildViewById<LinearLayout>(scrollContent, R.id.tour_details_main_list_content) ?: missing(scrollContent, R.id.tour_details_main_list_content)
        val tourAvailability = ViewBindings.findChildViewById<RecyclerView>(scrollContent, R.id.tourAvailability) ?: missing(scrollContent, R.id.tourAvailability)
        // The included root itself must be a SwipeRefreshLayout, or this cast throws. It fills two
        // slots of the ExpandableBinding below.
        val tourAvailabilitySwipeRefresh = scrollContent as SwipeRefreshLayout
        val gatewayName = ViewBindings.findChildViewById<TextView>(scrollContent, R.id.gateway_name) ?: missing(scrollContent, R.id.gateway_name)
        ViewBindings.findChildViewById<TextView>(scrollContent, R.id.inc_1) ?: missing(scrollContent, R.id.inc_1)
        val inc2 = ViewBindings.findChildViewById<TextView>(scrollContent, R.id.inc_2) ?: missing(scrollContent, R.id.inc_2)
        ViewBindings.findChildViewById<View>(scrollContent, R.id.tour_details_divider) ?: missing(scrollContent, R.id.tour_details_divider)
        val countViews = ViewBindings.findChildViewById<View>(scrollContent, R.id.tour_details_count_views) ?: missing(scrollContent, R.id.tour_details_count_views)

        val header = ScrollContentBinding.bind(countViews)
        val tourVal = ExpandableBinding(tourAvailabilitySwipeRefresh, alertView, alerts, mainContent, tourAvailability, tourAvailabilitySwipeRefresh, gatewayName, inc2, header, 0)
        // The inflated root must be a CoordinatorLayout, or this cast throws even after every view
        // was found.
        return TourDetailBinding(
            root as CoordinatorLayout,
            appBar, bookNow, selectAnotherTour, tourVal)
    }
    /**
     * Returning Nothing lets the elvis branches type-check. The message carries the full resource
     * name, in the form package:id/entry.
     */
    private fun missing(view: View, id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }
}
