/*
 * Handles a failed venue request by its callbackId: the first three ids stop the refresh spinner,
 * 3 still binds the screen, 4 redraws dates, and any other id hides the rating.
 */
package app.venue

import android.view.View
import com.seltalor.r1smobile.activities.venue.item.VenueItemFragment
import com.seltalor.r1smobile.model.ApiError

// Error handlers for the venue loading steps, selected by callbackId.
class VenueItemCallback(val fragment: VenueItemFragment, val callbackId: Int) :
    (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        when (callbackId) {
            0 -> fragment.binding?.content?.swipeRefresh?.isRefreshing = false
            1 -> fragment.binding?.content?.swipeRefresh?.isRefreshing = false
            2 -> fragment.binding?.content?.swipeRefresh?.isRefreshing = false
            // A seasons failure still binds the venue already loaded, so the screen appears
            // without season data.
            3 -> {
                fragment.bindVenue()
                fragment.updateViewState()
            }
            4 -> fragment.updateDates()
            else -> fragment.binding?.toolbar?.headerView?.ratingView?.visibility = View.GONE
        }
    }
}
