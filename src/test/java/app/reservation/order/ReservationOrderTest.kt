/*
 * Sorts a mixed list of one offline payment and three reservations with
 * ReservationStartComparator. The pending payment leads in both directions, and the reservations
 * follow in order of their start timestamps.
 */
package app.reservation.order

import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.ReservationBase
import org.junit.Assert.assertEquals
import org.junit.Test

class ReservationOrderTest {
    private fun reservation(id: String, start: String) = ReservationBase(reservationId = id, reservationStartValue = start)

    @Test
    fun pendingPaymentsComeFirstThenReservationsByStartDate() {
        val pending = OfflinePayment(uuid = "u1", type = "OCC", url = "", facilityId = "f1", facilityName = "Pine Flat")
        val may = reservation("may", "2031-05-01T10:00:00Z")
        val june = reservation("june", "2031-06-01T10:00:00Z")
        val next = reservation("next", "2032-01-15T10:00:00Z")
        val items = listOf<Any>(next, may, pending, june)

        assertEquals(listOf<Any>(pending, may, june, next), items.sortedWith(ReservationStartComparator(false)))
        // With true, the reservations run latest first: January of the later year, then June, then
        // May. The payment still stays at the head.
        assertEquals(listOf<Any>(pending, next, june, may), items.sortedWith(ReservationStartComparator(true)))
    }
}
