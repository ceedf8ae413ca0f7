/*
 * Shows a load error on the tour list screen with the API error's message, or "Unknown error" when
 * the error or its message is null; both values of which behave the same.
 */
package app.tour.list

import com.seltalor.r1smobile.activities.tour.list.TourListFragment
import com.seltalor.r1smobile.model.ApiError

class TourListErrorHandler(private val fragment: TourListFragment, private val which: Int) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(apiError: ApiError?, throwable: Throwable?) {
        if (which == 0) {
            TourListFragment.showLoadError(fragment, apiError?.message ?: "Unknown error")
        } else {
            TourListFragment.showLoadError(fragment, apiError?.message ?: "Unknown error")
        }
    }
}
