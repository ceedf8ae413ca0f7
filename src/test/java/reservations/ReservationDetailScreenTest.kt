/*
 * Drives one camping reservation's detail activity through the shared Screen helpers. A sign-in
 * and sync comes first, then the activity is opened by reservation id. The test then checks the
 * rendered texts, and after that the intents fired by Share and then Directions, in that order.
 */
package reservations

import android.content.Intent
import com.seltalor.r1smobile.activities.account.reservation.camping.ReservationCampingDetailComposeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import host.HostTest

/** A camping reservation's detail from the backend, the share text with its dates and the campsite's link, and directions to its campground. */
@RunWith(RobolectricTestRunner::class)
class ReservationDetailScreenTest : HostTest() {
    @Test
    fun theDetailShowsTheReservationAndSharesItsCampsite() {
        // Must run before the activity opens, because the sync stores the account's reservations,
        // including the id passed below.
        Screen.signInAndSync()
        val intent = Intent(RuntimeEnvironment.getApplication(), ReservationCampingDetailComposeActivity::class.java).putExtra("reservationId", "r-1001")
        val screen = Screen.open(ReservationCampingDetailComposeActivity::class.java, intent)
        val texts = Screen.texts(screen, 3000)
        assertTrue(texts.toString(), texts.any { it.contains("Moraine Park", ignoreCase = true) })
        assertTrue(Screen.tap(screen, "Share"))
        // Share starts a chooser, and the shared text sits in the chooser's wrapped intent under
        // EXTRA_INTENT, so that intent is unwrapped before EXTRA_TEXT is read.
        val shared = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertTrue(shared, shared!!.contains("Jul 4") && shared.contains("Jul 6") && shared.contains("/camping/cyravia/1001"))
        assertTrue(Screen.tap(screen, "Directions"))
        assertTrue(shadowOf(screen).nextStartedActivity.data.toString().startsWith("geo:40.3596,-105.5972"))
    }
}
