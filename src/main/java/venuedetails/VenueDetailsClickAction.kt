package venuedetails

import com.seltalor.r1smobile.activities.alert.AlertActivity
import com.seltalor.r1smobile.activities.venue.v2.detail.VenueDetailsComposeActivity
import com.seltalor.r1smobile.utilities.startActivityAnimated

/** Click actions of VenueDetailsComposeActivity, dispatched on [kind]: 1 opens the alerts screen, any other kind
 *  closes the screen. */
internal class VenueDetailsClickAction(val activity: VenueDetailsComposeActivity, val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // Opens the alerts screen when the venue has alerts.
            1 -> {
                // Reads the state when clicked, not when built, so the latest alerts are used.
                val alerts = activity.viewModel.uiState.value.alerts
                if (alerts.isNotEmpty()) {
                    // Nothing starts if the intent factory returns null.
                    AlertActivity.createAlertsIntent(activity, alerts)?.let { startActivityAnimated(activity, it) }
                }
            }
            // Closes the screen.
            else -> activity.finish()
        }
    }
}
