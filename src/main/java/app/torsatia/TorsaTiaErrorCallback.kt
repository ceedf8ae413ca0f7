/*
 * Handles a failed API call on the details fragment, with kind choosing the response. Kinds 0 and
 * 1 log the error message, or a fallback text when there is none, and stop the pull-to-refresh
 * indicator. Kind 2 starts a details load, and any other kind hides the rating view.
 */
package app.torsatia

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.coroutines.CoroutineLauncher
import com.seltalor.r1smobile.activities.torsatia.detail.TorsaTiaDetailsFragment
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.views.RateView

class TorsaTiaErrorCallback(
    val fragment: TorsaTiaDetailsFragment,
    val kind: Int,
) : Function2<ApiError?, Throwable?, Unit> {
    override fun invoke(first: ApiError?, second: Throwable?) {
        when(kind) {
            0 -> {
                LogHelper.print(first?.message ?: "Unknown error")
                (fragment.binding)?.refresh
                    ?.refreshLayout?.isRefreshing = false
            }
            1 -> {
                LogHelper.print(first?.message ?: "Unknown error")
                (fragment.binding)?.refresh
                    ?.refreshLayout?.isRefreshing = false
            }
            // The load is launched in the fragment's lifecycleScope, so it is cancelled when that
            // lifecycle is destroyed.
            2 -> CoroutineLauncher.launch(
                fragment.lifecycleScope, null, 0,
                TorsaTiaDetailsLoader(fragment, null, 0),
                3
            )
            else -> ((fragment.binding)?.refresh?.noResults?.ratingView as RateView?)?.setVisibility(View.GONE)
        }
    }
}
