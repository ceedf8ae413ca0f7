/*
 * Collects values from the pass search flows by mode. Mode 0 expects a String and stores it
 * Base64-encoded as the activity's last request URL. Any other mode expects a
 * FacilityPassesResponse. A value of the wrong type throws a ClassCastException.
 */
package app.search

import app.binding.PassSearchBinding
import com.seltalor.r1smobile.activities.pass.search.PassSearchActivity
import com.seltalor.r1smobile.model.FacilityPassesResponse
import java.util.Base64
import kotlinx.coroutines.flow.FlowCollector

class PassFlowCollector(
    val activity: PassSearchActivity,
    val mode: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                (value as String).let {
                    activity.lastRequestUrl = Base64.getEncoder().encodeToString(it.toByteArray())
                }
            }

            else -> {
                (value as FacilityPassesResponse).facilities.orEmpty()
                    .also {
                        activity.passes = it
                        activity.updateResults()
                        (activity.binding as PassSearchBinding?)?.swipe?.secondarySwipeRefresh?.isRefreshing = false
                    }
            }
        }
    }
}
