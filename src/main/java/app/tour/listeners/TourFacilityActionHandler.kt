/*
 * Reacts to an (ApiError?, Throwable?) result for TourFacilityDetailsFragment, and the branch is
 * fixed by the action code given at construction. The Throwable argument is not read by any
 * branch.
 */
package app.tour.listeners

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsFragment
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.launch

/**
 * Callbacks used by [TourFacilityDetailsFragment]; [action] selects which one runs.
 */
class TourFacilityActionHandler(
    val fragment: TourFacilityDetailsFragment, val action: Int
) : (ApiError?, Throwable?) -> Unit {

    override fun invoke(apiError: ApiError?, e: Throwable?) {
        when (action) {
            0 -> {
                // Actions 0 and 1 do the same thing: log the API message, or a fallback when the
                // error or its message is null, then stop the pull-to-refresh spinner.
                LogHelper.print(apiError?.message ?: "Unknown error")
                fragment.binding?.refresh?.refreshLayout?.isRefreshing = false
            }
            1 -> {
                LogHelper.print(apiError?.message ?: "Unknown error")
                fragment.binding?.refresh?.refreshLayout?.isRefreshing = false
            }
            2 -> {
                fragment.lifecycleScope.launch {
                }
            }
            else -> {
                // Any action code other than 0, 1 or 2 hides the rating view and removes its
                // space.
                fragment.binding?.refresh?.titleBinding?.ratingView?.visibility = View.GONE
            }
        }
    }
}
