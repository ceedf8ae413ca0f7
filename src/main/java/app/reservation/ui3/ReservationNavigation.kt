/*
 * Handles navigation that needs one string from the reservation venue screen, with the target
 * picked by a type fixed at construction. Type 0 opens venue details for a facility id. Type 1
 * starts the phone activity with the value. Type 2 opens the modify page in a web view. Any other
 * type shares the string as plain text.
 */
package app.reservation.ui3

import android.content.Intent
import app.web.BasicWebViewLauncher
import com.seltalor.r1smobile.R.string
import com.seltalor.r1smobile.activities.account.reservation.venue.ReservationVenueComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.detail.VenueDetailsComposeActivity
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.startPhoneActivity

class ReservationNavigation(
    private val activity: ReservationVenueComposeActivity,
    private val type: Int
) : (String) -> Unit {

    override fun invoke(value: String) {
        when (type) {
            0 -> {
                val intent =
                    Intent(activity, VenueDetailsComposeActivity::class.java).apply {
                        putExtra("venueFacilityId", value)
                    }
                // Uses the animated start helper, while the share branch calls startActivity
                // directly.
                startActivityAnimated(activity, intent)
            }

            1 -> {
                activity.startPhoneActivity(value)
            }

            2 -> {
                // Example: value "42" gives the relative path /ticket/reservation/42/modify.
                val orderUrl = "/ticket/reservation/$value/modify"
                BasicWebViewLauncher.open(
                    activity,
                    orderUrl,
                    activity.getString(string.reservation_modify_weblink_title)
                )
            }

            else -> {
                // createChooser makes the system show an app picker every time instead of using a
                // remembered default app.
                val intent = Intent("android.intent.action.SEND").apply {
                    setType("text/plain")
                    putExtra("android.intent.extra.TEXT", value)
                }
                activity.startActivity(
                    Intent.createChooser(intent, "Share this reservation to...")
                )
            }
        }
    }
}
