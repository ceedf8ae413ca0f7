/*
 * Tests the long-term stay rules of two campground view models and a tab adapter. hasLongTermStay
 * is asked about two campground ids. CampgroundTabAdapter is built over a bare Fragment that holds
 * a campground id, and the page made at position 1 is checked after position 2 is made. The rates
 * test saves a search across a season boundary and expects requestFlow to emit nothing within two
 * seconds.
 */
package camping

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.campground.ui2.CampgroundTabAdapter
import app.campground.ui2.CampgroundViewModel
import app.cyravia.CampgroundViewModel as CampsitesViewModel
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchRequestData
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import reservations.Screen
import host.HostTest

/** The rule that offers the long-term stay tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CampgroundTest : HostTest() {
    @Test
    fun theLongTermStayTabIsOfferedOnlyWhereASiteIsLongTerm() {
        val viewModel = CampgroundViewModel()
        // Screen.call takes a suspending block and returns its result, which the assertions then
        // check.
        assertTrue(Screen.call { viewModel.hasLongTermStay("232447") })
        assertFalse(Screen.call { viewModel.hasLongTermStay("232463") })
    }

    @Test
    fun theLongTermStayPageKeepsItsFilterWhenTheNextPageIsMade() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val campground = Fragment().apply { arguments = bundleOf("campgroundId" to "232447") }
        // The fragment is added without a view, so the adapter gets a host whose arguments carry
        // the campground id.
        activity.supportFragmentManager.beginTransaction().add(campground, null).commitNow()
        val pages = CampgroundTabAdapter(campground, true)
        val longTermStay = pages.createFragment(1)
        // Making the next page must not change the arguments of the page made before it.
        pages.createFragment(2)
        assertTrue(longTermStay.requireArguments().getBoolean("ApplyLongTermStayFilter"))
    }

    @Test
    fun aStayAcrossTwoAdjoiningSeasonsRaisesNoDateIssue() {
        // Moraine Park's winter season ends May 21 and its summer season starts May 22.
        val year = LocalDate.now().year + 1
        // The 20th to the 23rd of May next year crosses the boundary between the 21st and the
        // 22nd. Using next year keeps the dates in the future.
        searchAPI.saveSearchRequest(SearchRequestData().apply {
            startDate = "$year-05-20T00:00:00Z"; endDate = "$year-05-23T00:00:00Z"
        })
        val viewModel = CampsitesViewModel().apply { campgroundId = "232463" }
        Screen.call { viewModel.loadRates() }
        // A null from withTimeoutOrNull means requestFlow emitted nothing within 2000 ms, which
        // the test reads as no date issue being raised.
        assertNull(Screen.call { withTimeoutOrNull(2000) { viewModel.requestFlow.first() } })
    }
}
