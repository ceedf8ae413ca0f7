/*
 * Checks two functions of tour booking. computeDayAvailabilityLabel turns one day's availability
 * and an optional date range into a label. filterBookableTours keeps only tours with the STANDARD
 * booking method and an allowed guest type that is not excluded from the WEB channel.
 */
package app.ui2

import com.seltalor.r1smobile.model.TicketGuestType
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.model.TourDayAvailability
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

class TourAvailabilityRulesTest {

    /**
     * Only the level, the reservable count and the two flags vary between cases; the other
     * TourDayAvailability fields are null.
     */
    private fun day(level: String, reservable: Int?, hasReservable: Boolean?, hasNotYetReleased: Boolean?) =
        TourDayAvailability(level, null, reservable, null, null, null, null, hasNotYetReleased, hasReservable)

    private fun tour(id: String, bookingMethod: String, guestType: String) = Tour(
        tourId = id, bookingMethod = bookingMethod, allowedGuestTypeIds = listOf(guestType),
        purchaseMinimums = null, purchaseMaximums = null, availabilitiesTime = null,
    )

    private val monday = Date(1_700_000_000_000)
    /**
     * Four days in milliseconds (4 × 86,400,000) after the first date, which gives a non-empty
     * range.
     */
    private val friday = Date(1_700_000_000_000 + 4 * 86_400_000L)

    @Test
    fun reservableSeatsComeBeforeNotYetReleased() {
        assertEquals("Available", computeDayAvailabilityLabel(day("FULL", 3, true, true), null, null))
        assertEquals("Not Yet Released", computeDayAvailabilityLabel(day("FULL", 0, false, true), null, null))
        // With 0 reservable seats and hasReservable true, the day is neither available nor not yet
        // released. The not-yet-released label applies only when hasReservable is false.
        assertEquals("Unavailable", computeDayAvailabilityLabel(day("FULL", 0, true, true), null, null))
    }

    @Test
    fun noTicketIsNeededOnlyForADateRange() {
        // Level "NA" gives No Ticket Required only when both dates are present and the start comes
        // before the end. Equal dates or a missing start give Unavailable.
        assertEquals("No Ticket Required", computeDayAvailabilityLabel(day("NA", null, null, null), monday, friday))
        assertEquals("Unavailable", computeDayAvailabilityLabel(day("NA", null, null, null), monday, monday))
        assertEquals("Unavailable", computeDayAvailabilityLabel(day("NA", null, null, null), null, friday))
    }

    @Test
    fun onlyStandardToursWithAGuestTypeSoldOnTheWebAreBookable() {
        val web = TicketGuestType(guestTypeId = "adult")
        val boothOnly = TicketGuestType(guestTypeId = "senior", excludedSalesChannels = listOf("WEB"))
        val standard = tour("1", "STANDARD", "adult")
        val seniorsOnly = tour("2", "STANDARD", "senior")
        val lottery = tour("3", "LOTTERY", "adult")

        assertEquals(listOf(standard), filterBookableTours(listOf(standard, seniorsOnly, lottery), listOf(web, boothOnly)))
        // A null list of guest types makes no tour bookable.
        assertEquals(emptyList<Tour>(), filterBookableTours(listOf(standard), null))
    }
}
