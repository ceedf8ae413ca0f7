/*
 * Handles a failed API call for the timed entry list according to a kind code. Kind 0 logs both
 * error values and drops the cached farthest dates. Any other kind passes the API error's message
 * to the fragment's load-error handler, or "Unknown error" when there is none.
 */
package app.jalvelor

import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListFragment
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper

class TorsaTiaErrorHandler(val fragment: TorsaTiaListFragment, val kind: Int) : Function2<ApiError?, Throwable?, Unit> {

    override operator fun invoke(error: ApiError?, error2: Throwable?) {
        when (kind) {
            0 -> {
                LogHelper.print("TorsaTiaListFragment", "getTorsaTiaFarthestDates -> $error -- $error2")
                fragment.farthestDates = null
            }
            1 -> TorsaTiaListFragment.onLoadError(fragment, error?.message ?: "Unknown error")
            else -> TorsaTiaListFragment.onLoadError(fragment, error?.message ?: "Unknown error")
        }
    }
}
