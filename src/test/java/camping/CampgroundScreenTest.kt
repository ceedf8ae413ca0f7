/*
 * Covers CampgroundMainActivity for campground 232463 and two pieces it reuses. The first two
 * tests read texts from the screen, the second after selecting the Rules tab by its label. The
 * last two check state that must be reset when a view is reused: an ImageCardView bound twice, and
 * a CampgroundFragment whose view is torn down and made again.
 */
package camping

import android.app.Activity
import android.content.Intent
import android.view.View
import app.callbacks.ImageCardView
import app.listing.PhotoItem
import com.seltalor.r1smobile.R
import com.google.android.material.tabs.TabLayout
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.fragment.app.FragmentActivity
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reservations.Screen
import host.HostTest

/** The campground screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CampgroundScreenTest : HostTest() {
    /**
     * Every screen test opens the same campground, so the expected texts all belong to it.
     */
    private fun open() = Screen.open(CampgroundMainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CampgroundMainActivity::class.java).putExtra("campgroundId", "232463"))

    @Test
    fun theCampgroundShowsItsNameAndTabs() {
        val texts = Screen.texts(open(), 3000)
        assertTrue(texts.toString(), "Moraine Park Campground" in texts)
        assertTrue(texts.toString(), "Seasons & Rates" in texts)
    }

    @Test
    fun theRulesTabShowsTheCampgroundsRules() {
        val activity = open()
        Screen.texts(activity, 3000)
        val tabs = Screen.view<TabLayout>(activity)
        (0 until tabs.tabCount).mapNotNull { tabs.getTabAt(it) }.first { it.text == "Rules" }.select()
        val texts = Screen.texts(activity, 3000)
        assertTrue(texts.toString(), "Max consecutive stay" in texts)
        assertTrue(texts.toString(), "7 Days" in texts)
    }

    @Test
    fun aPhotoTileReusedForAPhotoWithNoMoreHidesTheCount() {
        val tile = ImageCardView(Screen.open(Activity::class.java))
        // The first bind gives the tile a count of 3. The second, with 0, must leave the count
        // overlay GONE rather than keep the earlier count visible.
        tile.bind(PhotoItem("https://127.0.0.1/media/232463-1.jpg", 3))
        tile.bind(PhotoItem("https://127.0.0.1/media/232463-2.jpg", 0))
        assertEquals(View.GONE, tile.findViewById<View>(R.id.image_card_count_overlay)!!.visibility)
    }

    @Test
    fun theRulesListKeepsTwoDividersWhenItsViewIsMadeAgain() {
        val fragments = Screen.open(FragmentActivity::class.java).supportFragmentManager
        val rules = app.campground2.CampgroundFragment()
        fragments.beginTransaction().add(android.R.id.content, rules).commitNow()
        // Detaching and then attaching makes the fragment's view again on the same fragment
        // instance. The decoration count must still be 2 afterwards.
        fragments.beginTransaction().detach(rules).commitNow()
        fragments.beginTransaction().attach(rules).commitNow()
        assertEquals(2, rules.binding.recyclerView.itemDecorationCount)
    }
}
