/*
 * Opens a venue facility's list screen, waits until the view model stops loading, and checks its
 * title and venue names.
 */
package tickets

import com.seltalor.r1smobile.activities.venue.v2.list.VenueListComposeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.ReservedHostTest

/** A venue facility's page lists its venues. */
@RunWith(RobolectricTestRunner::class)
class VenueFacilityPageTest : ReservedHostTest() {
    @Test
    fun theVenueFacilityListsItsVenues() {
        val activity = openScreen(VenueListComposeActivity::class.java, "venueFacilityId" to "10101774")
        await { !activity.viewModel.uiState.value.isLoading }
        val state = activity.viewModel.uiState.value
        assertEquals("CHERRY CREEK PAVILIONS", state.title)
        // The names are compared in the order allVenues holds them.
        assertEquals(listOf("Pavilion 1 - Lakeview", "Pavilion 2 - Meadow"), state.allVenues.map { it.name })
    }
}
