/*
 * Reloads the venue data on the booking activity both on pull-to-refresh and when a launched
 * activity returns. On return, it first copies the latest search request's start date into the
 * activity, parsed as UTC.
 */
package app.venue

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.seltalor.r1smobile.activities.venue.item.VenueBookActivity
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC

class VenueBookDateCallback(
    private val activity: VenueBookActivity,
) : ActivityResultCallback<ActivityResult>,
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.loadVenueData()
    }

    override fun onActivityResult(result: ActivityResult) {
        // The returned result itself is not read, and a null start date sets the activity's date
        // to null.
        activity.date = searchAPI.latestSearchRequest.startDate?.parseDateStringUTC()
        activity.loadVenueData()
    }
}
