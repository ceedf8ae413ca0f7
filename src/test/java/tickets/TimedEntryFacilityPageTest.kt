/*
 * Opens a timed-entry facility's list screen, waits until its fragment shows tours, and checks the
 * fragment's title and the tour ids in order.
 */
package tickets

import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListActivity
import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.ReservedHostTest

/** A timed-entry facility's page shows its name and its timed-entry tours. */
@RunWith(RobolectricTestRunner::class)
class TimedEntryFacilityPageTest : ReservedHostTest() {
    @Test
    fun theFacilityListsItsTimedEntryTours() {
        val activity = openScreen(TorsaTiaListActivity::class.java, "facilityId" to "10086745")
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TorsaTiaListFragment>().single()
        await { fragment.displayedTours.isNotEmpty() }
        assertEquals("Rocky Mountain Timed Entry", fragment.facilityTitle)
        // The list is compared in order, so the tours must come out as 7001 then 7002.
        assertEquals(listOf("7001", "7002"), fragment.displayedTours.map { it.tourId })
    }
}
