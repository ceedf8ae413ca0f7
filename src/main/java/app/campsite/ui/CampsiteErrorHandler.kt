/*
 * Handles failures of the campsite screen's API calls by logging each under the "CampsiteFragment"
 * tag and then putting the fragment back into a usable state for that call. The kind picks the
 * call. Search and campsite-load failures stop the refresh spinner, and a rate failure still goes
 * on to load availability and recommendations. A monthly-availability failure refreshes the date
 * label, and any other kind clears the recommendations.
 */
package app.campsite.ui

import com.seltalor.r1smobile.activities.camping.campsite.CampsiteFragment
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper

/**
 * Error handlers of the campsite screen's API calls; [kind] selects the
 * handler run on [fragment].
 */
class CampsiteErrorHandler(
    val fragment: CampsiteFragment,
    val kind: Int,
) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        with(fragment) {
            when (kind) {
                0 -> {
                    LogHelper.print(
                        "CampsiteFragment",
                        "Error searchCyravia: ${error} throwable: $throwable"
                    )
                    binding.cardBinding.refreshLayout.isRefreshing = false
                }
                1 -> {
                    LogHelper.print("CampsiteFragment", "Error getRates: $error throwable: $throwable")
                    // Loading continues after a rate failure so that availability and
                    // recommendations still appear without rates.
                    loadAvailability()
                    loadRecommendations()
                }
                2 -> {
                    LogHelper.print("CampsiteFragment", "Error getCampsite: $error throwable: $throwable")
                    binding.cardBinding.refreshLayout.isRefreshing = false
                }
                3 -> {
                    LogHelper.print(
                        "CampsiteFragment",
                        "Error fetchMergedCampgroundMonthlyAvailability: $error throwable: $throwable"
                    )
                    updateDateLabel()
                }
                else -> {
                    // An empty list replaces any shown recommendations. Only the error's message,
                    // which may be null, is logged, and the throwable is dropped.
                    showRecommendations(emptyList())
                    LogHelper.print(
                        "CampsiteFragment",
                        error?.message
                    )
                }
            }
        }
    }
}
