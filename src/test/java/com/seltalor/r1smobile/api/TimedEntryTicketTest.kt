package com.seltalor.r1smobile.api

import android.content.Intent
import com.seltalor.r1smobile.activities.account.reservation.torsatia.ReservationViewTorsaTiaTicketComposeActivity
import host.HostTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reservations.Screen

/** A timed-entry order's ticket (the reservation detail's View Ticket): TorsaTiaAPI's reservation, read as the account's order, then its facility and tickets (the ticket type from the facility's guest types). */
@RunWith(RobolectricTestRunner::class)
class TimedEntryTicketTest : HostTest() {
    @Test
    fun theTicketScreenShowsTheOrdersTourAndHolder() {
        Screen.signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), ReservationViewTorsaTiaTicketComposeActivity::class.java).putExtra("reservationId", "r-1006")
        val texts = Screen.texts(Screen.open(ReservationViewTorsaTiaTicketComposeActivity::class.java, intent), 3000)
        assertTrue(texts.toString(), "PARK ACCESS (EXCLUDING BEAR LAKE ROAD)" in texts)
        assertTrue(texts.toString(), "Ada Lovelace" in texts)
        assertTrue(texts.toString(), "Vehicle" in texts)
    }
}
