package app.tour.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.seltalor.r1smobile.R
import app.binding.ContentBinding
import app.binding.MultiLayoutBinding
import app.binding.NavigationBinding
import app.binding.RefreshBinding
import app.binding.ScreenFormBinding
import app.binding.TourFacilityDetailsBinding
import com.seltalor.r1smobile.views.AlertView
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout

/**
 * Binding factory for tour_facility_details_fragment. Each required view missing from the layout
 * throws NullPointerException naming its resource, so layout edits must keep these IDs.
 */
object TourFacilityDetailsInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> TourFacilityDetailsBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): TourFacilityDetailsBinding {
        // The view is inflated unattached so the container only supplies layout params. Attaching
        // is done by hand below and needs a non-null container.
        val view = inflater.inflate(
            R.layout.tour_facility_details_fragment, container, false
        )
        if (attachToParent) {
            container!!.addView(view)
        }
        val appBarLayout = view.findViewById(R.id.appBarLayout) as AppBarBlurLayout?
            ?: run {
                val id = R.id.appBarLayout
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
        val bookNowButton = view.findViewById(R.id.bookNowButton) as Button?
            ?: run {
                val id = R.id.bookNowButton
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
        val closeBlackoutDateInfoButton =
            view.findViewById(R.id.closeBlackoutDateInfoButton) as Button?
                ?: run {
                    val id = R.id.closeBlackoutDateInfoButton
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
                }
        // Looked up only to fail fast when it is absent; the result is not kept in the binding.
        view.findViewById(R.id.toursBlackoutWarningLayout) as LinearLayout?
            ?: run {
                val id = R.id.toursBlackoutWarningLayout
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
        val refreshView = view.findViewById<View>(R.id.refreshView)
            ?: run {
                val id = R.id.refreshView
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
        // These lookups start from refreshView, so their IDs must sit inside the refresh section
        // rather than elsewhere in the fragment.
        val errorView = refreshView.findViewById(R.id.errorView) as AlertView?
            ?: run {
                val id = R.id.errorView
                throw NullPointerException("Missing required view with ID: ${refreshView.resources.getResourceName(id)}")
            }
        // refreshView itself must be a SwipeRefreshLayout, or this cast throws ClassCastException.
        val refreshLayout = refreshView as SwipeRefreshLayout
        val smallHeaderText = refreshView.findViewById(R.id.smallHeaderText) as TextView?
            ?: run {
                val id = R.id.smallHeaderText
                throw NullPointerException("Missing required view with ID: ${refreshView.resources.getResourceName(id)}")
            }
        val subtitle = refreshView.findViewById(R.id.subtitle) as TextView?
            ?: run {
                val id = R.id.subtitle
                throw NullPointerException("Missing required view with ID: ${refreshView.resources.getResourceName(id)}")
            }
        val title = refreshView.findViewById(R.id.title) as TextView?
            ?: run {
                val id = R.id.title
                throw NullPointerException("Missing required view with ID: ${refreshView.resources.getResourceName(id)}")
            }

        val contentRoot = refreshView.findViewById(R.id.contentRoot) as View?
            ?: throw NullPointerException(
                "Missing required view with ID: ${refreshView.resources
                    .getResourceName(R.id.contentRoot)}"
            )
        // Each nested section is bound from its located root by its own binding class.
        val contentBinding = ContentBinding.bind(contentRoot)
        val multiLayout = refreshView.findViewById(R.id.multiLayout) as View?
            ?: throw NullPointerException(
                "Missing required view with ID: ${refreshView.resources
                    .getResourceName(R.id.multiLayout)}"
            )
        val multiLayoutBinding = MultiLayoutBinding.bindSecondary(multiLayout)
        val refreshTitleBarLayout = refreshView.findViewById(R.id.titleBarLayout) as View?
            ?: throw NullPointerException(
                "Missing required view with ID: ${refreshView.resources
                    .getResourceName(R.id.titleBarLayout)}"
            )
        val refreshTitleBar = ScreenFormBinding.bind(refreshTitleBarLayout)
        val refreshNavLayout = refreshView.findViewById(R.id.navigationLayout) as View?
            ?: throw NullPointerException(
                "Missing required view with ID: ${refreshView.resources
                    .getResourceName(R.id.navigationLayout)}"
            )
        val refreshNavigationLayout = NavigationBinding.bindTitle(refreshNavLayout)
        // refreshLayout fills both the first and the third slot of RefreshBinding.
        val factorRefreshLayout = RefreshBinding(
            refreshLayout,
            errorView,
            refreshLayout,
            smallHeaderText,
            subtitle,
            title,
            contentBinding,
            multiLayoutBinding,
            refreshTitleBar,
            refreshNavigationLayout
        )
        // This view and bottomTitleBarLayout are checked only for presence; neither is stored in
        // the returned binding.
        view.findViewById(R.id.bottomNavLayout) as View?
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources
                    .getResourceName(R.id.bottomNavLayout)}"
            )
        view.findViewById(R.id.bottomTitleBarLayout) as View?
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources
                    .getResourceName(R.id.bottomTitleBarLayout)}"
            )
        // The layout root must be a CoordinatorLayout, or this cast throws ClassCastException.
        return TourFacilityDetailsBinding(
            view as CoordinatorLayout,
            appBarLayout,
            bookNowButton,
            closeBlackoutDateInfoButton,
            factorRefreshLayout
        )
    }
}
