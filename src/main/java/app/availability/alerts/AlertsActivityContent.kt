/*
 * Bridges the alerts activity to two callback shapes picked by kind. Kind 0 renders
 * activity.Content() through invokeComposable, and other kinds show a toast from a message String
 * and a ToastType.
 */
package app.availability.alerts

import androidx.compose.runtime.Composer
import app.actions.invokeComposable
import booking.list.ToastType
import com.seltalor.r1smobile.activities.jalmerel.alerts.AvailNotificationsAlertsComposeActivity
import com.seltalor.r1smobile.utilities.makeToast

class AlertsActivityContent : Function2<Any, Any, Unit> {
    val kind: Int
    val activity: AvailNotificationsAlertsComposeActivity

    /**
     * The single-argument form selects kind 1, the toast path.
     */
    constructor(activity: AvailNotificationsAlertsComposeActivity) {
        kind = 1
        this.activity = activity
    }

    // The int argument is ignored; this form always renders the screen content.
    constructor(activity: AvailNotificationsAlertsComposeActivity, changed: Int) {
        kind = 0
        this.activity = activity
    }

    override fun invoke(p1: Any, p2: Any) {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                invokeComposable(composer) { activity.Content() }
            }
            else -> {
                // The arguments must be the message String and the ToastType; any other types
                // throw ClassCastException.
                val message = p1 as String
                val type = p2 as ToastType
                activity.makeToast(message, type)
            }
        }
    }
}
