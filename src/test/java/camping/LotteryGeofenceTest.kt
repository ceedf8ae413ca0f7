/*
 * Signs in, sets a device location, opens the detail screen of another permit lottery, taps Apply
 * and checks the web entry intent that starts. ShadowLocationServices is installed for this class
 * through the config. setDeviceLocation gives the position that later comes back on the intent.
 */
package camping

import android.content.Intent
import android.location.Location
import com.seltalor.r1smobile.activities.lottery.detail.LotteryDetailComposeActivity
import host.HostTest
import host.ShadowLocationServices
import host.setDeviceLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import permits.PermitStatus
import reservations.Screen

/** Apply on a geofenced lottery checks the device's location with the backend, which finds it within the area: the entry page opens with it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocationServices::class])
class LotteryGeofenceTest : HostTest() {
    @Test
    fun withinTheLotterysAreaTheEntryPageOpens() {
        Screen.signIn()
        // The position is given as one "latitude,longitude" string. Its latitude is checked again
        // on the started intent below.
        setDeviceLocation("40.4031,-105.5870")
        val intent = Intent(RuntimeEnvironment.getApplication(), LotteryDetailComposeActivity::class.java)
            .putExtra("inventoryId", "4675320").putExtra("lotteryId", "L-4675320").putExtra("lotteryType", "permit")
            .putExtra("type", PermitStatus.OPEN)
        val activity = Screen.open(LotteryDetailComposeActivity::class.java, intent)
        Screen.texts(activity, 3000)
        assertTrue(Screen.tap(activity, "Apply"))
        // The texts are read a second time after the tap, before the started activity is taken.
        Screen.texts(activity, 3000)
        val page = shadowOf(activity).nextStartedActivity
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url")!!.endsWith("/permits/mobile/redirector?permitId=4675320&lotteryId=L-4675320"))
        // The entry intent carries the device position as a Location extra. Its latitude has to
        // equal 40.4031 to within 1e-6.
        assertEquals(40.4031, page.getParcelableExtra<Location>("location")!!.latitude, 1e-6)
    }
}
