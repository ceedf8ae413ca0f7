/*
 * Inflates the pass landing layout and turns it into a PassLandingBinding, checking that every
 * required view is present before returning anything. The object is itself a three-argument
 * function, so it can be passed wherever an inflater of that shape is expected. Lookups run in a
 * fixed order: top-level views on the inflated root come first, then the views nested in the swipe
 * refresh container. The first missing ID throws a NullPointerException naming that resource.
 * Views found inside the swipe refresh container feed a MultiLayoutBinding, which the returned
 * binding holds alongside the toolbar and header views.
 */
package app.pass

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.MultiLayoutBinding
import app.binding.PassLandingBinding
import ui.ViewLookup
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.views.CustomToolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

object PassLandingBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> PassLandingBinding {
    /**
     * The function returns only after every lookup succeeds, so a caller gets either a fully
     * filled binding or an exception, never a partial one.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): PassLandingBinding {
        // Inflating with attach set to false still uses the parent to build layout params;
        // attaching is then done by hand, so the view is added exactly once.
        val view = inflater.inflate(R.layout.fragment_pass_landing, parent, false)
        // A true flag requires a non-null parent; with a null parent the !! throws before any view
        // check runs.
        if (attachToParent) parent!!.addView(view)
        // Most checks cast the lookup result to the expected widget type, so a view with the right
        // ID but the wrong class fails with a ClassCastException rather than the missing-view
        // message.
        val appBar = ViewLookup.findChildViewById(R.id.app_bar_layout, view) as AppBarLayout?
        if (appBar == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(R.id.app_bar_layout)
            )
        }
        val cl = ViewLookup.findChildViewById(
            R.id.constraint_layout_container,
            view
        ) as ConstraintLayout?
        if (cl == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(R.id.constraint_layout_container)
            )
        }
        val collapsingToolbarLayout = ViewLookup.findChildViewById(
            R.id.ctl_container,
            view
        ) as CollapsingToolbarLayout?
        if (collapsingToolbarLayout == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(R.id.ctl_container)
            )
        }
        val headerContainer = ViewLookup.findChildViewById(
            R.id.equipment_header_container,
            view
        ) as RelativeLayout?
        if (headerContainer == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(R.id.equipment_header_container)
            )
        }
        val image = ViewLookup.findChildViewById(R.id.header_image, view) as ImageView?
        if (image == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(R.id.header_image)
            )
        }
        val toolbar = ViewLookup.findChildViewById(
            R.id.equipment_toolbar,
            view
        ) as CustomToolbar?
        if (toolbar == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(R.id.equipment_toolbar)
            )
        }
        val passLanding = ViewLookup.findChildViewById(R.id.passLanding, view) as TextView?
        if (passLanding == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(R.id.passLanding)
            )
        }
        val passTypeName = ViewLookup.findChildViewById(R.id.pass_type_name, view) as TextView?
        if (passTypeName == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(R.id.pass_type_name)
            )
        }
        // This container is kept as a plain View so its children can be searched first; it is cast
        // to SwipeRefreshLayout only further down.
        val swipeRefreshLayout = ViewLookup.findChildViewById(
            R.id.swipe_refresh_equipment_landing,
            view
        )
        if (swipeRefreshLayout == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(R.id.swipe_refresh_equipment_landing)
            )
        }

        // Required views inside the included swipe refresh layout
        if ((ViewLookup.findChildViewById(R.id.pass_landing_search_icon, swipeRefreshLayout) as ImageView?) == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + swipeRefreshLayout.resources.getResourceName(R.id.pass_landing_search_icon)
            )
        }
        // Like the search icon check above, these lookups search inside the swipe refresh
        // container, so these IDs must sit under it and not elsewhere in the layout.
        val destinationField = ViewLookup.findChildViewById(
            R.id.destination_field,
            swipeRefreshLayout
        ) as EditText?
        if (destinationField == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + swipeRefreshLayout.resources.getResourceName(R.id.destination_field)
            )
        }
        // If the container is not a SwipeRefreshLayout, this cast throws, even though the search
        // icon and destination checks have already passed.
        val swipeRefresh = swipeRefreshLayout as SwipeRefreshLayout
        // Raw integer IDs are checked the same way as named ones, and the error message still
        // resolves their names through the resources.
        if ((ViewLookup.findChildViewById(2131297447, swipeRefreshLayout) as TextView?) == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + swipeRefreshLayout.resources.getResourceName(2131297447)
            )
        }
        val screenReaderDestination = ViewLookup.findChildViewById(
            R.id.screen_reader_destination,
            swipeRefreshLayout
        ) as TextView?
        if (screenReaderDestination == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + swipeRefreshLayout.resources.getResourceName(R.id.screen_reader_destination)
            )
        }
        if ((ViewLookup.findChildViewById(2131297564, swipeRefreshLayout) as TextView?) == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + swipeRefreshLayout.resources.getResourceName(2131297564)
            )
        }
        if ((ViewLookup.findChildViewById(2131297628, swipeRefreshLayout) as TextView?) == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + swipeRefreshLayout.resources.getResourceName(2131297628)
            )
        }
        if ((ViewLookup.findChildViewById(2131297629, swipeRefreshLayout) as TextView?) == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + swipeRefreshLayout.resources.getResourceName(2131297629)
            )
        }
        // The divider is checked for presence only, with no cast, so a view of any type passes.
        if (ViewLookup.findChildViewById(R.id.pass_landing_divider, swipeRefreshLayout) == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + swipeRefreshLayout.resources.getResourceName(R.id.pass_landing_divider)
            )
        }

        // The refresh layout, the destination field and the screen reader text are handed over
        // together, along with the literal 3.
        val swipeRefreshEquipmentLandingBinding = MultiLayoutBinding(
            swipeRefresh,
            destinationField,
            screenReaderDestination,
            3
        )

        // The root is cast to CoordinatorLayout, so the layout's top element must be one;
        // otherwise this throws after every check has succeeded.
        return PassLandingBinding(
            view as CoordinatorLayout,
            appBar,
            collapsingToolbarLayout,
            headerContainer,
            image,
            toolbar,
            swipeRefreshEquipmentLandingBinding
        )

    }
}
