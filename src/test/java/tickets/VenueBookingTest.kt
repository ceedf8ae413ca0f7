/*
 * Runs a venue booking end to end. Picking a day on the date screen saves it into the search
 * request, and then a signed-in venue page starts the booking form, whose view model is driven by
 * direct calls. Each step waits on view-model state with await, and each next screen is built from
 * the intent the previous one started.
 */
package tickets

import app.availability.DayAvailability
import app.availability.VenueDateActivityAction
import com.seltalor.r1smobile.activities.venue.v2.book.VenueBookComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.dates.VenueDateComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.item.VenueItemComposeActivity
import com.seltalor.r1smobile.api.searchAPI
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import host.ReservedHostTest
import reservations.Screen

/** A venue's day is picked from its month availability; the booking form prices the chosen time and length (2 hours at $80) and reserves it. */
@RunWith(RobolectricTestRunner::class)
class VenueBookingTest : ReservedHostTest() {
    @Test
    fun aPickedDayIsPricedAndReserved() {
        // Both screens take the same two extras, spread into openScreen's vararg with *.
        val ids = arrayOf("venueFacilityId" to "10101774", "venueId" to "10101775")
        val dates = openScreen(VenueDateComposeActivity::class.java, *ids)
        val calendar = dates.viewModel.value
        // Availability is keyed by the day as a number in year-month-day digits, here 20270112 for
        // 12 January 2027.
        await { calendar.availabilityState.value[20270112L] == DayAvailability.AVAILABLE }
        // clear() zeroes every field, so this is local midnight on 12 January 2027 (months count
        // from 0, so JANUARY is 0); findCell must find the cell for exactly that Date.
        val day = Calendar.getInstance().apply { clear(); set(2027, Calendar.JANUARY, 12) }.time
        calendar.calendarSelection.selectCell(calendar.calendarSelection.findCell(day)!!)
        calendar.onEvent(VenueDateActivityAction.Select)
        // The date screen finishes itself after the Select event, and only then is the search
        // request read.
        await { dates.isFinishing }
        // take(10) keeps the date part of the saved start date, whatever time and zone follow it.
        assertEquals("2027-01-12", searchAPI.latestSearchRequest.startDate?.take(10))

        Screen.signIn()
        val venuePage = openScreen(VenueItemComposeActivity::class.java, *ids)
        await { venuePage.viewModel.state.value.bookButtonVisible && !venuePage.viewModel.state.value.showUnavailableLabel }
        venuePage.createReservation()
        val book = Robolectric.buildActivity(VenueBookComposeActivity::class.java, shadowOf(venuePage).nextStartedActivity).setup().get()
        val form = book.viewModel
        await { form.uiState.value.timeLabels.isNotEmpty() }
        assertEquals("08:00 am", form.uiState.value.timeLabels.first())
        assertEquals("Part of CHERRY CREEK PAVILIONS | Aurora, CO", form.uiState.value.subtitle)
        form.onEventLengthSelected(2)
        form.onGroupSizeSelected(12)
        form.onVehicleCountSelected(3)
        // 2 hours at $80 make $160.00; the wait also covers the total being recomputed after the
        // three selections.
        await { form.uiState.value.purchaseEnabled && form.uiState.value.totalFormatted == "$160.00" }
        form.onPurchaseClick()
        // peekNextStartedActivity leaves the intent in place, so the read below still gets it.
        await { shadowOf(book).peekNextStartedActivity() != null }
        val url = shadowOf(book).nextStartedActivity.getStringExtra("url")!!
        // The path holds the venueId 10101775 and a reservation id beginning with VR-.
        assertTrue(url, url.contains("/venues/10101775/reservation/VR-"))
    }
}
