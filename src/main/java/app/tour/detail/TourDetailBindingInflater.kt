/*
 * Builds a FragmentTourDetailBinding from the tour detail layout, and is itself a function of
 * (inflater, parent, attach), so it can be passed wherever such a binding factory is expected. It
 * inflates the root without attaching it, adds it to the parent if asked, and then resolves each
 * required view by ID. Views inside tourContent are searched only within that subtree, and
 * tourContent itself must be a SwipeRefreshLayout. Those pieces are grouped into
 * ScrollContentBinding and ExpandableBinding before the top-level binding is returned.
 */
package app.tour.detail

import app.binding.ExpandableBinding
import app.binding.FragmentTourDetailBinding
import app.binding.ScrollContentBinding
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
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.NonScrollExpandableListView
import com.seltalor.r1smobile.views.AlertView
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout

class TourDetailBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentTourDetailBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentTourDetailBinding {
        // Inflating with attachToRoot false returns the layout root itself rather than the parent,
        // which the casts below rely on; attachment is handled separately on the next line.
        val v = p1.inflate(R.layout.fragment_tour_detail, p2, false)
        // When p3 is true, p2 must be non-null or the !! throws; when false, the view stays
        // unattached and p2 only supplies layout params during inflation.
        if(p3) p2!!.addView(v)
        // Every lookup follows this pattern: findViewById gives null for an absent ID, and the
        // elvis turns that into an exception naming the full resource from getResourceName, so a
        // layout mismatch fails here at inflation rather than later.
        val v1 = v.findViewById<LinearLayout>(R.id.bottomIcons) ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.bottomIcons)}")
        val v2 = v.findViewById<AppBarBlurLayout>(R.id.appBarBlurLayout) ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.appBarBlurLayout)}")
        val v3 = v.findViewById<ImageView>(R.id.ivOverflowMenu) ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.ivOverflowMenu)}")
        val v4 = v.findViewById<Button>(R.id.loginButton) ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.loginButton)}")
        val v5 = v.findViewById<Button>(R.id.registerButton) ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.registerButton)}")
        val v6 = v.findViewById<TextView>(R.id.textViewExceptionMessage) ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.textViewExceptionMessage)}")
        val v7 = v.findViewById<View>(R.id.tourContent) ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.tourContent)}")

        // From here lookups start at v7, so these IDs must sit inside the tourContent subtree; an
        // ID placed elsewhere in the fragment layout would not be found.
        val v8 = v7.findViewById<AlertView>(R.id.alert_view) ?: throw NullPointerException("Missing required view with ID: ${v7.resources.getResourceName(R.id.alert_view)}")
        val v9 = v7.findViewById<NonScrollExpandableListView>(R.id.amenities_list) ?: throw NullPointerException("Missing required view with ID: ${v7.resources.getResourceName(R.id.amenities_list)}")
        val v10 = v7.findViewById<LinearLayout>(R.id.ll_scroll_detail_contents) ?: throw NullPointerException("Missing required view with ID: ${v7.resources.getResourceName(R.id.ll_scroll_detail_contents)}")
        val v11 = v7.findViewById<LinearLayout>(R.id.ll_tour_top_amenities) ?: throw NullPointerException("Missing required view with ID: ${v7.resources.getResourceName(R.id.ll_tour_top_amenities)}")
        val v12 = v7.findViewById<RecyclerView>(R.id.rv_tour_hours_grid_view) ?: throw NullPointerException("Missing required view with ID: ${v7.resources.getResourceName(R.id.rv_tour_hours_grid_view)}")
        // No null check is needed because v7 was already found, but this cast throws
        // ClassCastException if tourContent is not a SwipeRefreshLayout.
        val v13 = v7 as SwipeRefreshLayout
        val v14 = v7.findViewById<TextView>(R.id.tv_scroll_detail_advisory_action) ?: throw NullPointerException("Missing required view with ID: ${v7.resources.getResourceName(R.id.tv_scroll_detail_advisory_action)}")
        val v15 = v7.findViewById<TextView>(R.id.tv_scroll_detail_advisory_text) ?: throw NullPointerException("Missing required view with ID: ${v7.resources.getResourceName(R.id.tv_scroll_detail_advisory_text)}")
        val v16 = v7.findViewById<TextView>(R.id.tv_scroll_detail_amenities_title) ?: throw NullPointerException("Missing required view with ID: ${v7.resources.getResourceName(R.id.tv_scroll_detail_amenities_title)}")
        val v18 = v7.findViewById<View>(R.id.view_scroll_detail_amenities_divider) ?: throw NullPointerException("Missing required view with ID: ${v7.resources.getResourceName(R.id.view_scroll_detail_amenities_divider)}")
        val v19 = v7.findViewById<View>(R.id.view_scroll_detail_bottom_divider_space) ?: throw NullPointerException("Missing required view with ID: ${v7.resources.getResourceName(R.id.view_scroll_detail_bottom_divider_space)}")

        // ScrollContentBinding is bound on the bottom divider space view, not on the scroll root.
        val v20 = ScrollContentBinding.bind(v19)
        // v13 appears in two argument positions, and both refer to the same tourContent view.
        val scroll = ExpandableBinding(v13, v8, v9, v11, v12, v13, v14, v16, v20, 1)
        // This lookup starts from the root v rather than v7, so the view may live outside
        // tourContent.
        val v25 = v.findViewById<TextView>(R.id.writeReviewTextView) ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.writeReviewTextView)}")

        // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
        return FragmentTourDetailBinding(
            v as CoordinatorLayout,
            v2 as AppBarBlurLayout,
            v4 as Button,
            v5 as Button,
            v6 as TextView,
            scroll,
            v25 as TextView
        )
    }

    companion object {
        /**
         * The class keeps no state, so this single instance can be reused for every inflation.
         */
        val INFLATER = TourDetailBindingInflater()
    }
}
