/*
 * Opens a tour's detail screen through openScreen and drives its fragment. One test waits for the
 * tour and its facility and presses Reserve; the other reads the cards in the detail layout. The
 * searched day is saved before the screen opens and comes back as the date extra.
 */
package tickets

import androidx.recyclerview.widget.RecyclerView
import app.booking.view.EntityCardAdapter
import com.seltalor.r1smobile.activities.tour.detail.TourDetailActivity
import com.seltalor.r1smobile.activities.tour.detail.TourDetailFragment
import com.seltalor.r1smobile.activities.tour.selection.TourSelectionActivity
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.Tour
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import host.ReservedHostTest

/** With a searched day that still has tickets, the tour's Reserve button leads to the ticket selection of that tour and day. */
@RunWith(RobolectricTestRunner::class)
class TourBookingTest : ReservedHostTest() {
    @Test
    fun reserveOnADayWithTicketsOpensTheTicketSelection() {
        val day = "2027-01-12T00:00:00Z"
        searchAPI.saveSearchRequest(searchAPI.latestSearchRequest.also { it.startDate = day })
        val activity = openScreen(TourDetailActivity::class.java, "facilityId" to "234623", "tourId" to "5001")
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TourDetailFragment>().single()
        // Reserve is pressed only after the tour shows as available and its ticket facility has
        // loaded.
        await { fragment.tour?.availabilityLabel == "Available" && fragment.ticketFacility != null }
        // reserveButton is nullable in the binding, and !! fails the test if this layout has none.
        fragment.binding!!.reserveButton!!.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TourSelectionActivity::class.java.name, next.component!!.className)
        assertEquals("5001", (next.getSerializableExtra("tour") as Tour).tourId)
        // The date extra is the saved search string unchanged, time and zone included.
        assertEquals(day, next.getStringExtra("date"))
    }

    /** The tours of the tour's gateway at its facility show as cards below the details. */
    @Test
    fun theGatewayToursShowAsCards() {
        val activity = openScreen(TourDetailActivity::class.java, "facilityId" to "234623", "tourId" to "5001")
        val section = activity.supportFragmentManager.fragments.filterIsInstance<TourDetailFragment>().single().binding!!.detailLayout.businessLayout
        await { (section.getChildAt(0) as? RecyclerView)?.adapter != null }
        // Unlike on the timed-entry screen, the open tour 5001 is among the cards, followed by
        // 5002, and the order is checked.
        assertEquals(listOf("5001", "5002"), ((section.getChildAt(0) as RecyclerView).adapter as EntityCardAdapter).data2.map { it.id })
    }
}
