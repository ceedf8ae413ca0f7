package tickets

import com.seltalor.r1smobile.activities.tour.list.TourListActivity
import com.seltalor.r1smobile.activities.tour.list.TourListFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.ReservedHostTest

/** A ticket facility's page shows its name and the tours that can be booked on the web. */
@RunWith(RobolectricTestRunner::class)
class TourFacilityPageTest : ReservedHostTest() {
    @Test
    fun theFacilityListsItsStandardToursOnly() {
        val activity = openScreen(TourListActivity::class.java, "facilityId" to "234623")
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TourListFragment>().single()
        await { fragment.tours.orEmpty().isNotEmpty() }
        assertEquals("Arches Fiery Furnace", fragment.screenTitle)
        // The lottery tour of the facility is not offered for booking.
        assertEquals(listOf("5001"), fragment.tours!!.map { it.tourId })
    }
}
