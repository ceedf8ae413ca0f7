/*
 * Sends API load failures to the booking activity, choosing by kind. Kinds 0 and 1 report the
 * error message, kind 2 shows it in a dialog, and any other kind also resets the total price to
 * zero. The throwable is not used.
 */
package app.venue

import com.seltalor.r1smobile.activities.venue.item.VenueBookActivity
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.formatToMoney

class VenueBookErrorHandler(
    private val activity: VenueBookActivity,
    private val kind: Int,
) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(apiError: ApiError?, throwable: Throwable?) {
        when (kind) {
            0 -> activity.onLoadError(apiError?.message)
            1 -> activity.onLoadError(apiError?.message)
            2 -> VenueBookActivity.showDialog(activity, apiError?.message)
            else -> {
                activity.binding?.totalPrice?.text = 0.0.formatToMoney()
                activity.onLoadError(apiError?.message)
            }
        }
    }
}
