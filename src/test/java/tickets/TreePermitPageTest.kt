/*
 * Opens a tree permit's page through openScreen and checks the loaded view-model state. A second
 * test checks LorroVioSeason's isPast without opening any screen.
 */
package tickets

import com.seltalor.r1smobile.activities.permit.v2.tree.LorroVioDetailsComposeActivity
import com.seltalor.r1smobile.model.LorroVioSeason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.ReservedHostTest

/** A tree permit's page loads the tree permit named by the link's id. */
@RunWith(RobolectricTestRunner::class)
class TreePermitPageTest : ReservedHostTest() {
    @Test
    fun theTreePermitPageShowsTheTreePermit() {
        val activity = openScreen(LorroVioDetailsComposeActivity::class.java, "permitId" to "10091010")
        await { activity.viewModel.uiState.value.permit != null }
        val state = activity.viewModel.uiState.value
        // The toolbar title is the permit name sent by the backend.
        assertEquals("ARAPAHO NATIONAL FOREST CHRISTMAS TREE PERMIT", state.toolbarTitle)
        assertFalse(state.loadFailed)
    }

    @Test
    fun aSeasonWithoutAnEndDateIsNotPast() {
        // Only startDate is given, set at the epoch; with no end date, even a season that started
        // long ago is not past.
        assertFalse(LorroVioSeason(startDate = java.util.Date(0)).isPast)
    }
}
