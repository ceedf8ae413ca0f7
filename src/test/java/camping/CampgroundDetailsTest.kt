package camping

import android.content.Intent
import com.seltalor.r1smobile.activities.camping.campground.detail.CampgroundDetailsActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import reservations.Screen
import host.HostTest

/** A campground's details, with its current camping lottery where the campground holds one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CampgroundDetailsTest : HostTest() {
    private fun details(id: String): List<String> {
        val intent = Intent(RuntimeEnvironment.getApplication(), CampgroundDetailsActivity::class.java).putExtra("campgroundId", id)
        return Screen.texts(Screen.open(CampgroundDetailsActivity::class.java, intent), 3000)
    }

    @Test
    fun theLotteryCampgroundShowsItsOverviewAndOpenLottery() {
        val texts = details("10004152")
        assertTrue(texts.toString(), texts.any { it.startsWith("Riverside campground in the south of the park") })
        assertTrue(texts.toString(), texts.any { it.startsWith("WAWONA CAMPGROUND sites are available for lottery for reservations starting from ") })
    }

    @Test
    fun anotherCampgroundShowsNoLottery() {
        val texts = details("232463")
        assertFalse(texts.toString(), texts.any { "available for lottery" in it })
    }
}
