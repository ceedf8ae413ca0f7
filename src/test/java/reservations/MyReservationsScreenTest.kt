/*
 * Each test signs in and syncs, then opens a reservations screen. The tab must show a Moraine Park
 * reservation. The search screen, given text in its binding's searchInput, must list CHERRY CREEK
 * PAVILIONS and nothing containing "Moraine", ignoring case.
 */
package reservations

import com.seltalor.r1smobile.activities.account.reservation.myreservations.MyReservationsTabActivity
import com.seltalor.r1smobile.activities.account.reservation.myreservations.search.MyReservationsSearchActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.HostTest

/** After the sign-in and the sync, the account's upcoming reservations on the reservations tab; the search finds them by name. */
@RunWith(RobolectricTestRunner::class)
class MyReservationsScreenTest : HostTest() {
    @Test
    fun theUpcomingReservationsShow() {
        Screen.signInAndSync()
        val texts = Screen.texts(Screen.open(MyReservationsTabActivity::class.java), 3000)
        assertTrue(texts.toString(), texts.any { it.contains("Moraine Park", ignoreCase = true) })
    }

    @Test
    fun theSearchListsTheReservationsThatMatch() {
        Screen.signInAndSync()
        val screen = Screen.open(MyReservationsSearchActivity::class.java)
        // The text goes straight into the binding's input field, as typing would, without a tap.
        screen.binding.searchInput.setText("cherry")
        val texts = Screen.texts(screen, 3000)
        assertTrue(texts.toString(), "CHERRY CREEK PAVILIONS" in texts && texts.none { it.contains("Moraine", ignoreCase = true) })
    }

    @Test
    fun theSearchFollowsTheTextTypedWhileItRuns() {
        Screen.signInAndSync()
        val screen = Screen.open(MyReservationsSearchActivity::class.java)
        screen.binding.searchInput.setText("c")
        // Both setText calls run before the looper does, so the results must follow "cherry" and
        // not the earlier "c".
        screen.binding.searchInput.setText("cherry")
        // Called with the same wait argument as the tab test above, so the search has its turn on
        // the looper before the texts are read.
        val texts = Screen.texts(screen, 3000)
        assertTrue(texts.toString(), "CHERRY CREEK PAVILIONS" in texts && texts.none { it.contains("Moraine", ignoreCase = true) })
    }
}
