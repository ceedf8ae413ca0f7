/*
 * Builds, for the campsite screen, either a Favorite record for this campsite or the full view
 * binding of its layout, chosen by kind. For the binding it inflates the layout, looks up each
 * required child in turn, and wraps them in a card binding and a navigation binding inside the
 * outer toolbar binding. Before each lookup it records which id is being sought, so a missing view
 * ends in a NullPointerException naming that id's resource. Some views are looked up only to prove
 * they exist and are not kept.
 */
package app.campsite.ui

import app.binding.CardListBinding
import app.binding.NavigationBinding
import app.binding.ToolbarBlurBinding
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteFragment
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.views.RateView
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout

/**
 * Lazy initializers of the campsite screen; [kind] selects whether the
 * favorite entry or the inflated view binding of [fragment] is built.
 */
class CampsiteViewFactory(
    val fragment: CampsiteFragment,
    val kind: Int,
) : () -> Any? {
    /**
     * Returns Any? because the two kinds produce unrelated types, so a caller has to cast to the
     * one it asked for.
     */
    override fun invoke(): Any? = with(fragment) {
        when (kind) {
            // The favorite is keyed by campsiteId with the campground as its provider. For
            // example, campsite "12" in campground "7" gives favoriteContentId "12" and
            // contentProviderAtlas "7".
            0 -> Favorite(
                favoriteContentId = campsiteId, contentType = "campsite",
                contentProviderType = "campground", contentProviderAtlas = campgroundId
            )
            else -> {
                // The layout is inflated with no parent and is not attached, so no container
                // layout params are applied here.
                val nestedView = layoutInflater.inflate(R.layout.activity_campsite, null, false)

                // The id of the view looked up last, reported if it is missing
                var missingId = R.id.controls_panel
                // The labelled run returns null at the first missing outer view; missingId then
                // still holds that view's id for the throw at the end.
                val toolbarBinding = run bind@{
                    // controls_panel is only checked for presence, and its result is discarded.
                    ViewBindings.findChildViewById<LinearLayout>(nestedView, R.id.controls_panel) ?: return@bind null

                    missingId = R.id.blurAppBarLayout
                    val blurAppbarLayout = ViewBindings.findChildViewById<AppBarBlurLayout>(
                        nestedView, R.id.blurAppBarLayout
                    ) ?: return@bind null

                    missingId = R.id.searchNearbyButton
                    val searchNearbyButton = ViewBindings.findChildViewById<Button>(
                        nestedView, R.id.searchNearbyButton
                    ) ?: return@bind null

                    missingId = R.id.campsite_calendar_icon
                    // The calendar icon is only required to exist and is not kept.
                    ViewBindings.findChildViewById<ImageView>(nestedView, R.id.campsite_calendar_icon) ?: return@bind null

                    missingId = R.id.searchButton
                    val searchButton = ViewBindings.findChildViewById<Button>(
                        nestedView, R.id.searchButton
                    ) ?: return@bind null

                    missingId = R.id.noCyraviaLabel
                    val noCyraviaLabel = ViewBindings.findChildViewById<TextView>(
                        nestedView, R.id.noCyraviaLabel
                    ) ?: return@bind null

                    missingId = R.id.cardBinding
                    val dashboardView = ViewBindings.findChildViewById<View>(
                        nestedView, R.id.cardBinding
                    ) ?: return@bind null

                    // Card lookups search inside dashboardView and track their own id. A missing
                    // card view throws with the card's id right after this block rather than
                    // returning null to the outer block.
                    var missingCardId = R.id.dateButton
                    val cardBinding = run card@{
                        val dateButton = ViewBindings.findChildViewById<Button>(
                            dashboardView, R.id.dateButton
                        ) ?: return@card null

                        missingCardId = R.id.middle_guideline
                        ViewBindings.findChildViewById<Guideline>(dashboardView, R.id.middle_guideline) ?: return@card null

                        missingCardId = R.id.calendarButton
                        val calendarButton = ViewBindings.findChildViewById<ImageView>(
                            dashboardView, R.id.calendarButton
                        ) ?: return@card null

                        missingCardId = R.id.campContainerLayout
                        val campContainerLayout = ViewBindings.findChildViewById<LinearLayout>(
                            dashboardView, R.id.campContainerLayout
                        ) ?: return@card null

                        missingCardId = R.id.campName
                        val campName = ViewBindings.findChildViewById<TextView>(
                            dashboardView, R.id.campName
                        ) ?: return@card null

                        missingCardId = R.id.rateView
                        val rateView = ViewBindings.findChildViewById<RateView>(
                            dashboardView, R.id.rateView
                        ) ?: return@card null

                        missingCardId = R.id.cardRecyclerView
                        val cardRecyclerView = ViewBindings.findChildViewById<RecyclerView>(
                            dashboardView, R.id.cardRecyclerView
                        ) ?: return@card null

                        missingCardId = R.id.recyclerView
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(
                            dashboardView, R.id.recyclerView
                        ) ?: return@card null

                        missingCardId = R.id.campsite_scroll_view
                        ViewBindings.findChildViewById<NestedScrollView>(dashboardView, R.id.campsite_scroll_view)
                            ?: return@card null

                        // The card's root itself is cast to the refresh layout. If the root has
                        // another type, this throws ClassCastException instead of the missing-view
                        // error.
                        val refreshLayout = dashboardView as SwipeRefreshLayout

                        // This view is looked up by a raw id value rather than an R.id name, and
                        // on a miss getResourceName receives that same value.
                        missingCardId = 2131297465
                        ViewBindings.findChildViewById<TextView>(dashboardView, 2131297465) ?: return@card null

                        missingCardId = R.id.bookingDetailLabel
                        val bookingDetailLabel = ViewBindings.findChildViewById<TextView>(
                            dashboardView, R.id.bookingDetailLabel
                        ) ?: return@card null

                        // Only the kept views go into the card binding. The guideline, the scroll
                        // view and the raw-id label were only required to exist.
                        CardListBinding(
                            refreshLayout,
                            dateButton,
                            calendarButton,
                            campContainerLayout,
                            campName,
                            rateView,
                            cardRecyclerView,
                            recyclerView,
                            refreshLayout,
                            bookingDetailLabel
                        )
                    } ?: throw NullPointerException(
                        "Missing required view with ID: " + dashboardView.resources.getResourceName(missingCardId)
                    )

                    // bookingDetailView must exist in the outer layout, and its actionBtn child
                    // must then exist inside it.
                    missingId = R.id.bookingDetailView
                    val bookingDetailView = ViewBindings.findChildViewById<View>(
                        nestedView, R.id.bookingDetailView
                    ) ?: return@bind null
                    // A missing action button throws at once with its own id rather than going
                    // through missingId.
                    val actionButton = ViewBindings.findChildViewById<Button>(
                        bookingDetailView, R.id.actionBtn
                    ) ?: throw NullPointerException(
                        "Missing required view with ID: " + bookingDetailView.resources.getResourceName(R.id.actionBtn)
                    )
                    // The booking detail root is cast to CardView, so a different root type throws
                    // ClassCastException.
                    val navigationBinding = NavigationBinding(
                        2,
                        actionButton,
                        bookingDetailView as CardView
                    )

                    missingId = R.id.backButton
                    val backButton = ViewBindings.findChildViewById<TextView>(
                        nestedView, R.id.backButton
                    ) ?: return@bind null

                    // The inflated root is cast to CoordinatorLayout and passed first, ahead of
                    // the child views and the two nested bindings.
                    ToolbarBlurBinding(
                        nestedView as CoordinatorLayout,
                        blurAppbarLayout,
                        searchNearbyButton,
                        searchButton,
                        noCyraviaLabel,
                        cardBinding,
                        navigationBinding,
                        backButton
                    )
                }
                // A null arrives here only from an outer-block miss, so missingId names that outer
                // view.
                toolbarBinding ?: throw NullPointerException(
                    "Missing required view with ID: " + nestedView.resources.getResourceName(missingId)
                )
            }
        }
    }
}
