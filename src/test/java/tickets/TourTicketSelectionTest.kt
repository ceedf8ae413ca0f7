/*
 * Walks from a tour's detail screen into ticket selection. The Reserve click's intent is used to
 * build TourSelectionActivity, so the selection gets exactly the extras the tour page sent. After
 * waiting for the rate, a selected time and both guest-type rows, the test sets a quantity, checks
 * the total and follows Confirm to the reservation page URL.
 */
package tickets

import android.widget.TextView
import app.binding.TourSelectionBinding
import app.tour.ui.TicketGuestTypeQty
import com.seltalor.r1smobile.activities.tour.detail.TourDetailActivity
import com.seltalor.r1smobile.activities.tour.detail.TourDetailFragment
import com.seltalor.r1smobile.activities.tour.selection.TourSelectionActivity
import com.seltalor.r1smobile.api.searchAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import host.ReservedHostTest

/** The ticket selection lists the tour's guest types at its prices, totals the chosen tickets and opens the reservation page with them. */
@RunWith(RobolectricTestRunner::class)
class TourTicketSelectionTest : ReservedHostTest() {
    @Test
    fun twoAdultTicketsAreTotalledAndBooked() {
        searchAPI.saveSearchRequest(searchAPI.latestSearchRequest.also { it.startDate = "2027-01-12T00:00:00Z" })
        val tourPage = openScreen(TourDetailActivity::class.java, "facilityId" to "234623", "tourId" to "5001")
        val fragment = tourPage.supportFragmentManager.fragments.filterIsInstance<TourDetailFragment>().single()
        await { fragment.tour?.availabilityLabel == "Available" && fragment.ticketFacility != null }
        fragment.binding!!.reserveButton!!.performClick()
        val activity = Robolectric.buildActivity(TourSelectionActivity::class.java, shadowOf(tourPage).nextStartedActivity).setup().get()
        // This is checked before any wait, so the guest types must already be there once setup
        // returns.
        assertEquals(listOf("1", "2"), activity.facility?.guestTypes?.map { it.guestTypeId })
        await { activity.rate != null }
        val binding = activity.binding as TourSelectionBinding
        await { binding.timeSpinner.selectedItem != null }
        await { binding.guestTypeList.adapter?.itemCount == 2 }
        // This asks for two tickets of the first guest type, whose id is 1.
        activity.onGuestTypeChanged(TicketGuestTypeQty(activity.facility!!.guestTypes!![0], 2, 10))
        assertEquals("$32.00", binding.totalText.text.toString())
        // Confirm is checked only after a quantity has been set.
        assertTrue(binding.confirmButton.isEnabled)
        binding.confirmButton.performClick()
        val url = shadowOf(activity).nextStartedActivity.getStringExtra("url")!!
        // The URL carries the ids from the tour page and the searched day: 2027-01-12T00:00:00Z
        // becomes tour_date=2027-01-12, and the chosen time goes in as tour_time=0900.
        assertTrue(url, url.contains("/ticket/mobile/reservation/create?facility_id=234623&tour_id=5001&tour_date=2027-01-12&tour_time=0900"))
    }
}
