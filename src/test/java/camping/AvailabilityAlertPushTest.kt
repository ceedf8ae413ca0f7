package camping

import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import com.google.android.material.tabs.TabLayout
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainActivity
import com.seltalor.r1smobile.utilities.deeplink.getIntentFromPushUrl
import host.HostTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import reservations.Screen

/** Job 4: an availability alert's push opens its campground; the Campsites tab labels each site for the alert's nights. */
@RunWith(RobolectricTestRunner::class)
class AvailabilityAlertPushTest : HostTest() {
    @Test
    fun theAlertsNightsLabelTheCampsiteRows() {
        Screen.signIn()
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val intent = bundleOf("url" to "https://127.0.0.1/availalert?facility_id=232447&start_date=2027-01-10&end_date=2027-01-12")
            .getIntentFromPushUrl(host)!!
        val activity = Screen.open(CampgroundMainActivity::class.java, intent)
        Screen.texts(activity, 3000)
        val tabs = Screen.view<TabLayout>(activity)
        (0 until tabs.tabCount).mapNotNull { tabs.getTabAt(it) }.first { it.text == "Campsites" }.select()
        Screen.texts(activity, 6000)
        val shown = Screen.views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        assertTrue(shown.toString(), "Jan 10 - Jan 12" in shown)
        assertTrue(shown.toString(), "Site: 001, Loop: Upper Pines" in shown)
        assertTrue(shown.toString(), "AVAILABLE" in shown)
    }
}
