/*
 * Handles an API failure on the tour selection screen by logging the error message and stopping
 * the swipe-refresh indicator. When there is no message, mode 0 logs "Unknown user" and any other
 * mode logs "Unknown error".
 */
package app.tour.ui

import app.binding.TourSelectionBinding
import com.seltalor.r1smobile.activities.tour.selection.TourSelectionActivity
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper

class TourSelectionErrorHandler(
    private val activity: TourSelectionActivity,
    private val mode:Int
) : Function2<ApiError?, Throwable?, Unit> {

    override fun invoke(p1: ApiError?, p2: Throwable?) {
        val error = when (mode) {
            0 -> p1?.message ?: "Unknown user"
            else -> p1?.message ?: "Unknown error"
        }
        LogHelper.print(error)
        (activity.binding as TourSelectionBinding?)?.swipeRefresh?.isRefreshing = false
    }
}
