package camping

import app.campground.ui2.CampgroundViewModel
import host.startHost
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reservations.Screen

/** Job 23: the rule that offers the long-term stay tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CampgroundTest {
    companion object {
        @BeforeClass @JvmStatic
        fun host() = startHost()
    }

    @Test
    fun theLongTermStayTabIsOfferedOnlyWhereASiteIsLongTerm() {
        val viewModel = CampgroundViewModel()
        assertTrue(Screen.call { viewModel.hasLongTermStay("232447") })
        assertFalse(Screen.call { viewModel.hasLongTermStay("232463") })
    }
}
