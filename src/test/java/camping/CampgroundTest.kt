package camping

import app.campground.ui2.CampgroundViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reservations.Screen
import host.HostTest

/** Job 23: the rule that offers the long-term stay tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CampgroundTest : HostTest() {
    @Test
    fun theLongTermStayTabIsOfferedOnlyWhereASiteIsLongTerm() {
        val viewModel = CampgroundViewModel()
        assertTrue(Screen.call { viewModel.hasLongTermStay("232447") })
        assertFalse(Screen.call { viewModel.hasLongTermStay("232463") })
    }
}
