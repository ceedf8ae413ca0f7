package reservations

import com.seltalor.r1smobile.activities.account.reservation.myreservations.MyReservationsTabActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.HostTest

/** Job 43: after the sign-in and the sync, the account's upcoming reservations on the reservations tab. */
@RunWith(RobolectricTestRunner::class)
class MyReservationsScreenTest : HostTest() {
    @Test
    fun theUpcomingReservationsShow() {
        Screen.signInAndSync()
        val texts = Screen.texts(Screen.open(MyReservationsTabActivity::class.java), 3000)
        assertTrue(texts.toString(), texts.any { it.contains("Moraine Park", ignoreCase = true) })
    }
}
