/*
 * Reacts to an (ApiError?, Throwable?) result for VenueDetailsFragment by stopping the refresh
 * spinner. Only index 1 also logs both values first. The ?. chain turns the call into a no-op when
 * the fragment's binding is null.
 */
package app.venue.ui

import com.seltalor.r1smobile.activities.venue.detail.VenueDetailsFragment
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper

class VenueDetailsCallback(
    val fragment: VenueDetailsFragment,
    val index: Int
) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        when (index) {
            1 -> {
                LogHelper.print(
                    "VenueDetailsFragment",
                    "error search: $error throwable: $throwable"
                )
                fragment.binding?.listContent?.secondaryRefresh?.setRefreshing(false)
            }
            else -> fragment.binding?.listContent?.secondaryRefresh?.setRefreshing(false)
        }
    }
}
