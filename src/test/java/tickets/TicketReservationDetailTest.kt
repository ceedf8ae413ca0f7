/*
 * Signs in and syncs, then opens each reservation-detail screen for a reservation id from the
 * backend's data and checks the texts read off the screen. A timed-entry order, a venue order and
 * a tour order each go through their own detail activity.
 */
package tickets

import android.app.Activity
import android.content.Intent
import com.seltalor.r1smobile.activities.account.reservation.ticket.ReservationTicketDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.torsatia.ReservationTorsaTiaDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.venue.ReservationVenueComposeActivity
import host.HostTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reservations.Screen

/** The ticket kinds of a reservation's detail: a timed-entry order shows its tour from its facility, a venue order its own day, time and count. */
@RunWith(RobolectricTestRunner::class)
class TicketReservationDetailTest : HostTest() {
    @Test
    fun timedEntryAndVenueOrdersShowTheirOwnDetails() {
        Screen.signInAndSync()
        // This local helper builds the launch intent with the reservationId extra, opens it with
        // Screen.open and returns what Screen.texts reads from it.
        fun texts(cls: Class<out Activity>, id: String) = Screen.texts(
            Screen.open(cls, Intent(RuntimeEnvironment.getApplication(), cls).putExtra("reservationId", id)), 3000)
        val timedEntry = texts(ReservationTorsaTiaDetailComposeActivity::class.java, "r-1006")
        // The list itself is the failure message, so a missing line shows up next to what the
        // screen did show.
        assertTrue(timedEntry.toString(), timedEntry.containsAll(listOf("Time: 9:00 AM", "Tour details", "Effort: Easy", "Duration: 60 minutes")))
        val venue = texts(ReservationVenueComposeActivity::class.java, "r-1007")
        assertTrue(venue.toString(), venue.containsAll(listOf("Sat, Jul 24, 2027", "Time: 8:00 AM", "Number of Tickets: 1")))
    }

    @Test
    fun aTourOrderShowsItsTicketCountAfterTheLabel() {
        Screen.signInAndSync()
        val cls = ReservationTicketDetailComposeActivity::class.java
        val tour = Screen.texts(Screen.open(cls, Intent(RuntimeEnvironment.getApplication(), cls).putExtra("reservationId", "r-1002")), 3000)
        // contains matches a whole text, so the count must sit in the same text as its label, as
        // in "Number of Tickets: 2".
        assertTrue(tour.toString(), tour.contains("Number of Tickets: 2"))
    }
}
