/*
 * Simulates a tapped availability-alert push by starting SplashActivity with a url extra that
 * carries a facility and a date range. The test then follows the intent the splash starts into
 * CampgroundMainActivity. It checks that only the campground screen is started, switches to the
 * Campsites tab and looks among the shown texts for the alert's dates and a site row.
 */
package camping

import android.content.Intent
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.seltalor.r1smobile.activities.SplashActivity
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainActivity
import host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reservations.Screen

/** An availability alert's push opens its campground; the Campsites tab labels each site for the alert's nights. */
@RunWith(RobolectricTestRunner::class)
class AvailabilityAlertPushTest : HostTest() {
    @Test
    fun theAlertsNightsLabelTheCampsiteRows() {
        Screen.signIn()
        val tapped = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
            .putExtra("url", "https://127.0.0.1/availalert?facility_id=232447&start_date=2027-01-10&end_date=2027-01-12")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tapped).setup().get()
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(CampgroundMainActivity::class.java.name, intent.component?.className)
        // A second started activity would mean the splash also went on to its own next screen
        // after handling the push.
        assertNull("the home screen must not follow the push's screen", shadowOf(splash).nextStartedActivity)
        val activity = Screen.open(CampgroundMainActivity::class.java, intent)
        Screen.texts(activity, 3000)
        val tabs = Screen.view<TabLayout>(activity)
        (0 until tabs.tabCount).mapNotNull { tabs.getTabAt(it) }.first { it.text == "Campsites" }.select()
        Screen.texts(activity, 6000)
        // Only views that are currently shown count, so text sitting in other tabs cannot satisfy
        // the assertions.
        val shown = Screen.views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        // The url's dates, the 10th to the 12th, appear as the range "Jan 10 - Jan 12".
        assertTrue(shown.toString(), "Jan 10 - Jan 12" in shown)
        assertTrue(shown.toString(), "Site: 001, Loop: Upper Pines" in shown)
        assertTrue(shown.toString(), "AVAILABLE" in shown)
    }
}
