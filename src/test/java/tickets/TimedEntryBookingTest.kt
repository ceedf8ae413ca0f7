/*
 * Opens a timed-entry tour's screen with openScreen and drives its fragment. The first test waits
 * for the tour and its ticket facility, presses the action button and checks the intent that leads
 * on. The second test reads the related-tour cards from the fragment's section and opens one of
 * them.
 */
package tickets

import androidx.recyclerview.widget.RecyclerView
import app.booking.view.EntityCardAdapter
import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoActivity
import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoFragment
import com.seltalor.r1smobile.activities.torsatia.selection.TorsaTiaTourSelectionActivity
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.Tour
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import host.ReservedHostTest

/** A timed-entry tour on a searched day with tickets left leads to its ticket selection for that day. */
@RunWith(RobolectricTestRunner::class)
class TimedEntryBookingTest : ReservedHostTest() {
    @Test
    fun aDayWithTicketsLeadsToTheTicketSelection() {
        val day = "2027-01-12T00:00:00Z"
        // also changes the latest request in place and hands that same object to
        // saveSearchRequest; the date extra checked at the end must equal this exact string.
        searchAPI.saveSearchRequest(searchAPI.latestSearchRequest.also { it.startDate = day })
        val activity = openScreen(ElmeNoActivity::class.java, "facilityId" to "10086745", "tourId" to "7001")
        // single() fails unless the activity holds exactly one ElmeNoFragment.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ElmeNoFragment>().single()
        // Both the tour's availability and its ticket facility load from the backend, so the
        // button is pressed only once both are in.
        await { fragment.tour?.availabilityLabel == "Available" && fragment.ticketFacility != null }
        fragment.binding!!.actionButton.performClick()
        // The intent is read straight after the click, with no wait, so the test expects the next
        // activity to be started within performClick.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TorsaTiaTourSelectionActivity::class.java.name, next.component!!.className)
        assertEquals("7001", (next.getSerializableExtra("tour") as Tour).tourId)
        assertEquals(day, next.getStringExtra("date"))
    }

    /** The other timed-entry tours of the gateway show as cards below the tour, and a card opens its tour at its facility. */
    @Test
    fun theGatewaysOtherToursShowAsCards() {
        val activity = openScreen(ElmeNoActivity::class.java, "facilityId" to "10086745", "tourId" to "7001", "parentAssetId" to "2907")
        val section = activity.supportFragmentManager.fragments.filterIsInstance<ElmeNoFragment>().single().binding!!.content.relatedToursSection
        // as? gives null while the section has no RecyclerView yet, so the wait keeps polling
        // instead of failing.
        await { (section.getChildAt(0) as? RecyclerView)?.adapter != null }
        // There is exactly one card: of the facility's tours 7001 and 7002, the open tour 7001 is
        // not among the cards.
        val card = ((section.getChildAt(0) as RecyclerView).adapter as EntityCardAdapter).data2.single()
        assertEquals("7002", card.id)
        // This calls the fragment's card callback directly with the card, in place of tapping it.
        activity.supportFragmentManager.fragments.filterIsInstance<ElmeNoFragment>().single().onViewAttached(card, null)
        assertEquals("10086745", shadowOf(activity).nextStartedActivity.getStringExtra("facilityId"))
    }
}
