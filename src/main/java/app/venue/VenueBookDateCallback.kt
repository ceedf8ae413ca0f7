package app.venue

import app.listeners.CompletionListener
import app.result.ResultCallback
import app.result.ResultData
import com.seltalor.r1smobile.activities.venue.item.VenueBookActivity
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC

class VenueBookDateCallback(
    private val activity: VenueBookActivity,
) : ResultCallback<ResultData>,
    CompletionListener {
    override fun onRefresh() {
        activity.loadVenueData()
    }

    /**
     * Takes the start date from the latest search request before reloading, so the reload uses it.
     * A missing start date leaves date null.
     */
    override fun onCompletion(result: ResultData) {
        activity.date = searchAPI.latestSearchRequest.startDate?.parseDateStringUTC()
        activity.loadVenueData()
    }
}
