package camping

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.campground.ui2.CampgroundTabAdapter
import app.campground.ui2.CampgroundViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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

    @Test
    fun theLongTermStayPageKeepsItsFilterWhenTheNextPageIsMade() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val campground = Fragment().apply { arguments = bundleOf("campgroundId" to "232447") }
        activity.supportFragmentManager.beginTransaction().add(campground, null).commitNow()
        val pages = CampgroundTabAdapter(campground, true)
        val longTermStay = pages.createFragment(1)
        pages.createFragment(2)
        assertTrue(longTermStay.requireArguments().getBoolean("ApplyLongTermStayFilter"))
    }
}
