/*
 * Handles a failed API call for CampgroundDetailsFragment. actionId is fixed at construction and
 * tells which request failed. Cases 0 to 3 log the ApiError and throwable under the fragment's tag
 * and then recover: the lottery and availability cases refresh the lottery status, and the
 * releases case rebinds the details if an activity is attached. The search case stops the
 * pull-to-refresh spinner. Any other id logs nothing and relaunches DetailsLoader with case 1 on
 * the fragment's lifecycle scope.
 */
package app.campground3

import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.activities.camping.campground.detail.CampgroundDetailsFragment
import com.seltalor.r1smobile.databinding.CampingCampgroundDetailsFragmentBinding
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.launch

internal class CampgroundDetailsErrorHandler(
    private val fragment: CampgroundDetailsFragment,
    private val actionId: Int
) : (ApiError?, Throwable?) -> Unit {

    override fun invoke(error: ApiError?, throwable: Throwable?) {
        when (actionId) {
            0 -> {
                LogHelper.print(
                    "CampgroundDetailsFragment",
                    "error getCurrentCampingLottery: $error throwable: $throwable"
                )
                fragment.updateLotteryStatus()
            }
            1 -> {
                LogHelper.print(
                    "CampgroundDetailsFragment",
                    "error fetchMergedCampgroundMonthlyAvailability: $error throwable: $throwable"
                )
                fragment.updateLotteryStatus()
            }
            2 -> {
                LogHelper.print(
                    "CampgroundDetailsFragment",
                    "error getReleases: $error throwable: $throwable"
                )
                // Details are rebound only while the fragment has an activity.
                if (fragment.activity != null) {
                    fragment.bindCampgroundDetails()
                }
            }
            3 -> {
                LogHelper.print(
                    "CampgroundDetailsFragment",
                    "error search: $error throwable: $throwable"
                )
                // If the binding or its content is null, the spinner is left as it is and nothing
                // throws.
                val binding = fragment.binding as CampingCampgroundDetailsFragmentBinding?
                val details = binding?.content
                val refreshLayout = details?.swipeRefreshLayout
                if (refreshLayout != null) {
                    refreshLayout.isRefreshing = false
                }
            }
            else -> {
                // A new load starts without logging, and the launch returns before that load runs.
                fragment.lifecycleScope.launch(block = DetailsLoader(fragment, null, 1))
            }
        }
    }
}
