package app.permit.ui

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.State
import com.seltalor.r1smobile.activities.permit.v2.detail.PermitDetailsComposeActivity
import com.seltalor.r1smobile.activities.permit.v2.tree.LorroVioDetailsComposeActivity
import com.seltalor.r1smobile.utilities.trackEcommerceEventViewItem
import com.seltalor.r1smobile.utilities.trackScreen
import app.norrovan.LorroVioDetailsUiState

/**
 * Sends screen and view-item analytics for the permit detail screen's current [stateHolder] value.
 *
 * Tracking is sent only once a permit is loaded and the screen name is non-empty; [kind] picks
 * whether the state is a permit or a tree permit.
 */
class PermitAnalyticsTracker(val context: Context, val stateHolder: State<*>, val kind: Int) {

    /**
     * Kind 0 reads a PermitDetailsUiState; any other kind reads a LorroVioDetailsUiState.
     */
    fun track() {
        val empty = ""
        val activity: Activity? = context as? Activity
        when (kind) {
            0 -> {
                PermitDetailsComposeActivity.DEFAULT_VALUE
                val state = (stateHolder.value as PermitDetailsUiState)
                // Nothing is tracked until a permit is loaded and the main screen name is
                // non-empty.
                val permit = state.permit ?: return
                if (state.screenMainName.isEmpty()) return
                // A context that is not an Activity sends nothing.
                if (activity != null) {
                    trackScreen(activity, state.screenMainName, state.screenSubName, facilityId = permit.id)
                    val id = permit.id
                    val idStr = if (id != null) id else empty
                    // E.g. main "Permit" and sub "Details" give "Permit, Details".
                    val screenName = "${state.screenMainName}, ${state.screenSubName}"
                    val idStr2 = permit.id ?: empty
                    // A missing id is sent as an empty string in both id positions.
                    trackEcommerceEventViewItem(activity, idStr, screenName, "PERMIT", idStr2)
                }
            }
            else -> {
                LorroVioDetailsComposeActivity.DEFAULT_VALUE
                val state = (stateHolder.value as LorroVioDetailsUiState)
                val lorroVio = state.permit ?: return
                if (state.screenMainName.isEmpty()) return
                if (activity != null) {
                    trackScreen(activity, state.screenMainName, state.screenSubName, facilityId = lorroVio.id)
                    val id = lorroVio.id
                    val idStr = if (id != null) id else empty
                    val screenName = "${state.screenMainName}, ${state.screenSubName}"
                    val idStr2 = lorroVio.id ?: empty
                    // Tree permits are also reported with the "PERMIT" category.
                    trackEcommerceEventViewItem(activity, idStr, screenName, "PERMIT", idStr2)
                }
            }
        }
    }
}
