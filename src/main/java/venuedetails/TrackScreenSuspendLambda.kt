package venuedetails

import androidx.compose.runtime.State
import android.content.Context
import com.seltalor.r1smobile.utilities.trackScreen
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.venue3.VenueListUiState

/** Tracks a screen view from the current state once its title is not blank: kind 0 reads the venue details state,
 *  any other kind the venue list state. */
internal class TrackScreenSuspendLambda(
    val context: Context,
    val screenName: String,
    val stateFlow: State<*>,
    continuation: Continuation<Unit>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when {
            kind != 0 -> {
                // Unchecked cast: a flow holding another state type throws ClassCastException, so
                // kind must match the flow passed in.
                val state = stateFlow.value as VenueListUiState
                if (state.title.isNotBlank()) {
                    trackScreen(context, state.title, state.subtitle, facilityId = screenName)
                }
            }
            else -> {
                val detailState = stateFlow.value as VenueDetailsUiState
                if (detailState.facilityName.isNotBlank()) {
                    // The screen name is sent as facilityId, not as the tracked title.
                    trackScreen(context, detailState.facilityName, detailState.subLabel, facilityId = screenName)
                }
            }
        }
    }
}
