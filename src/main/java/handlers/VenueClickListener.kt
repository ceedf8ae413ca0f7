package handlers

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.venue.VenueReservationCoroutine
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.venue.dates.VenueDateActivity
import com.seltalor.r1smobile.activities.venue.item.VenueBookActivity
import com.seltalor.r1smobile.api.accountAPI
import kotlinx.coroutines.launch

/**
 * Clicks of the venue booking form: kind 0 is the date field, which opens the venue's calendar
 * (its result reloads the form); any other kind is the book button, which creates the
 * reservation, or asks to sign in first.
 */
class VenueClickListener(private val activity: VenueBookActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.resultLauncher.launch(
                Intent(activity, VenueDateActivity::class.java)
                    .putExtra("venueFacilityId", activity.venueFacility?.id)
                    .putExtra("venueId", activity.venue?.id)
                    .putExtra("screenMainName", activity.venue?.name)
            )
            else -> if (!accountAPI.isLogged()) {
                activity.startActivity(Intent(activity, LoginSignupComposeActivity::class.java))
            } else {
                activity.buildReservationRequest()?.let {
                    activity.lifecycleScope.launch(block = VenueReservationCoroutine(it, activity, null, 0))
                }
            }
        }
    }
}
