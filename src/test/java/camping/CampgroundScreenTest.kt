package camping

import android.content.Intent
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reservations.Screen
import host.HostTest

/** Job 23: the campground screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CampgroundScreenTest : HostTest() {
    @Test
    fun theCampgroundShowsItsNameAndTabs() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CampgroundMainActivity::class.java).putExtra("campgroundId", "232463")
        val texts = Screen.texts(Screen.open(CampgroundMainActivity::class.java, intent), 3000)
        assertTrue(texts.toString(), "Moraine Park Campground" in texts)
        assertTrue(texts.toString(), "Seasons & Rates" in texts)
    }
}
