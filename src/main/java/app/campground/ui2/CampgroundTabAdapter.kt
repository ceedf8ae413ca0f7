/*
 * Supplies the ViewPager2 pages for a campground screen. The tab list comes from
 * CampgroundTab.tabsFor, fixed once by the long-term stay flag. Each page is built for its tab and
 * given a copy of the host fragment's arguments, with a filter flag set only for the long-term
 * stay page.
 */
package app.campground.ui2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.campground.ReservationListFragment
import app.campground.seasons.CampgroundSeasonsFragment
import app.campground2.CampgroundFragment as CampgroundScreenFragment
import app.campground4.CampgroundFragment
import app.cyravia.CampgroundFragmentWrapper
import app.longtermstay.LongTermStayFragment

class CampgroundTabAdapter(val activity: Fragment, val showLongTermStay : Boolean) : FragmentStateAdapter(activity) {

    /**
     * Lazy, so tabsFor runs on the first getItemCount or createFragment call and its list is kept
     * for the adapter's lifetime.
     */
    private val tabs = lazy {
        CampgroundTab.tabsFor(showLongTermStay)
    }

    /**
     * Read once, at the first page creation; later changes to the host's arguments never reach
     * pages created afterwards.
     */
    private val tabArgs = lazy {
        activity.arguments
    }

    override fun getItemCount(): Int = tabs.value.size

    override fun createFragment(index: Int): Fragment {
        // Each page gets its own Bundle copy, so the key edits below leave the host's arguments
        // untouched; with no host arguments this is null and the page gets none.
        val fragmentArgs = tabArgs.value?.let { Bundle(it) }
        var position = index
        // when a tab is left out, positions after the first one skip over it
        if (CampgroundTab.entries.size > tabs.value.size) {
            if (position > 0) {
                position += 1
            }
        }
        val tab = tabs.value.first { it.index == position }
        val fragment = when (tab) {
            CampgroundTab.CampgroundScreen -> CampgroundFragment()
            CampgroundTab.ReservationScreen -> CampgroundFragmentWrapper()
            CampgroundTab.ManageReservationsScreen -> ReservationListFragment()
            CampgroundTab.InvoiceScreen -> CampgroundScreenFragment()
            CampgroundTab.SeasonScreen -> CampgroundSeasonsFragment()
            CampgroundTab.LongTermStay -> LongTermStayFragment()
        }
        // The key is cleared first so a flag copied from the host never reaches other tabs; only
        // the LongTermStay page gets true, and only when host arguments exist.
        fragmentArgs?.run {
            remove("ApplyLongTermStayFilter")
            if (tab == CampgroundTab.LongTermStay) {
                putBoolean(
                    "ApplyLongTermStayFilter",
                    true
                )
            }
        }
        fragment.arguments = fragmentArgs
        return fragment
    }

}
