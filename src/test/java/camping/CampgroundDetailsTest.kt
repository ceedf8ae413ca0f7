/*
 * Opens CampgroundDetailsActivity by campground id and reads its texts. One campground shows its
 * overview and an open-lottery paragraph, and another shows no lottery text at all. A separate
 * test binds the same map item twice to one MapItemViewHolder and expects one annotation manager
 * with one marker. The h2000dp qualifier gives every test in the class a very tall screen.
 */
package camping

import android.content.Intent
import com.seltalor.r1smobile.activities.camping.campground.detail.CampgroundDetailsActivity
import android.os.Looper
import android.text.SpannedString
import android.widget.FrameLayout
import app.campground4.CampgroundCardLinkClickListener
import app.campground4.MapItemViewHolder
import app.search.ui2.ViewInflater
import app.title.MapItem
import com.mapbox.maps.plugin.annotation.annotations
import com.seltalor.r1smobile.R
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reservations.Screen
import host.HostTest

/** A campground's details, with its current camping lottery where the campground holds one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CampgroundDetailsTest : HostTest() {
    /**
     * Both content tests go through this helper, so they differ only in the campground id they
     * pass.
     */
    private fun details(id: String): List<String> {
        val intent = Intent(RuntimeEnvironment.getApplication(), CampgroundDetailsActivity::class.java).putExtra("campgroundId", id)
        return Screen.texts(Screen.open(CampgroundDetailsActivity::class.java, intent), 3000)
    }

    @Test
    fun theLotteryCampgroundShowsItsOverviewAndOpenLottery() {
        val texts = details("10004152")
        assertTrue(texts.toString(), texts.any { it.startsWith("Riverside campground in the south of the park") })
        // Only the fixed opening of the lottery sentence is matched, because the sentence goes on
        // with a start date.
        assertTrue(texts.toString(), texts.any { it.startsWith("WAWONA CAMPGROUND sites are available for lottery for reservations starting from ") })
    }

    @Test
    fun anotherCampgroundShowsNoLottery() {
        val texts = details("232463")
        assertFalse(texts.toString(), texts.any { "available for lottery" in it })
    }

    @Test
    fun aReboundMapCardKeepsOneMarkerManagerWithOneMarker() {
        val parent = FrameLayout(Screen.open(android.app.Activity::class.java))
        // The click-listener reference holds nothing, since this test only binds the card and
        // never taps it.
        val holder = MapItemViewHolder(WeakReference<CampgroundCardLinkClickListener>(null), ViewInflater.inflate(parent, R.layout.include_campground_map))
        val item = MapItem(SpannedString("Directions"), 40.36, -105.6, R.drawable.ic_marker_pin)
        // Binding twice repeats what a reused card goes through. The idle lets the map's posted
        // work finish before the markers are counted.
        repeat(2) { holder.bind(item) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1), holder.mapView.annotations.managers.map { it.annotations.size })
    }
}
