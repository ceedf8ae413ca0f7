/*
 * Reacts to failed tour detail API calls according to the kind fixed at construction.
 */
package elmeno

import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoFragment
import com.seltalor.r1smobile.model.ApiError
import kotlinx.coroutines.launch

class TourDetailErrorHandler(
    private val fragment: ElmeNoFragment,
    private val kind: Int,
) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(apiError: ApiError?, throwable: Throwable?) {
        when (kind) {
            0 -> {
                // invoke does not suspend, so the empty tour list is loaded in a coroutine on the
                // fragment's lifecycle scope.
                fragment.lifecycleScope.launch {
                    ElmeNoFragment.loadTorsaTiaTours(fragment, ArrayList())
                }
            }
            1 -> {
                // Shows the API message, falling back to Unknown Error when there is no API error
                // or no message.
                val message = apiError?.message ?: "Unknown Error"
                ElmeNoFragment.showLoadError(fragment, message)
            }
            2 -> {
                val message = apiError?.message ?: "Unknown Error"
                ElmeNoFragment.showLoadError(fragment, message)
            }
            else -> {
                // 8 is View.GONE, so a failed rating lookup hides the rating view.
                fragment.binding?.appBar?.headerView?.ratingView?.setVisibility(8)
            }
        }
    }
}
