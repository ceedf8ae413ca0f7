package app.venue.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.campground4.CampgroundFragment
import com.seltalor.r1smobile.activities.torsatia.selection.TorsaTiaTourSelectionActivity
import com.seltalor.r1smobile.activities.venue.detail.VenueDetailsFragment

/** Pull to refresh of a facility screen: kind 0 reloads the venue facility details, 14 the timed-entry ticket selection, any other kind the campground facility. */
class RefreshListener(private val target: Any, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            0 -> (target as VenueDetailsFragment).loadFacilityDetails()
            14 -> (target as TorsaTiaTourSelectionActivity).reloadData()
            else -> (target as CampgroundFragment).viewModel.loadFacility(true)
        }
    }
}
