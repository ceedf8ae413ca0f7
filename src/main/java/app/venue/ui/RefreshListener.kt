package app.venue.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.campground4.CampgroundFragment
import com.seltalor.r1smobile.activities.venue.detail.VenueDetailsFragment

/** Pull to refresh of a facility screen: kind 0 reloads the venue facility details, any other kind the campground facility. */
class RefreshListener(private val target: Any, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            0 -> (target as VenueDetailsFragment).loadFacilityDetails()
            else -> (target as CampgroundFragment).viewModel.loadFacility(true)
        }
    }
}
