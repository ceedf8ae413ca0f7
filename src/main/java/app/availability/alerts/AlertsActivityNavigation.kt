/*
 * Provides the alerts screen's two navigation actions as no-argument callbacks: kind 0 finishes
 * the activity, and any other kind opens the about activity with startActivityAnimated.
 */
package app.availability.alerts

import android.content.Intent
import com.seltalor.r1smobile.activities.jalmerel.about.AvailNotificationsAboutComposeActivity
import com.seltalor.r1smobile.activities.jalmerel.alerts.AvailNotificationsAlertsComposeActivity
import com.seltalor.r1smobile.utilities.startActivityAnimated

class AlertsActivityNavigation(
    val activity: AvailNotificationsAlertsComposeActivity,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                activity.finish()
            }
            else -> {
                val className = AvailNotificationsAboutComposeActivity::class.java
                // The intent is explicit, built from the alerts activity as context and the about
                // activity class.
                val intent = Intent(activity, className)
                activity.startActivityAnimated(intent)
            }
        }
    }
}
