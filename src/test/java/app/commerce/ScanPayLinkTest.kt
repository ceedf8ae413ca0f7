/*
 * Opens the intro screen with campsite links and checks the OfflinePayment it passes to the dates
 * and guests step. It also checks that getFromQr refuses a malformed code. The campground's full
 * name, the site and the nightly rate come from the downloaded scan-and-pay data; the link itself
 * names the campground just Moraine.
 */
package app.commerce

import android.content.Intent
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentDateGuestsActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentIntroActivity
import com.seltalor.r1smobile.api.ScanAndPayAPIImpl
import com.seltalor.r1smobile.model.OfflinePayment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import host.HostTest

/** Scan and pay: a campsite's QR link opens the dates and guests step with the site, campground and rate looked up in the scan-and-pay data. */
@RunWith(RobolectricTestRunner::class)
class ScanPayLinkTest : HostTest() {
    @Test
    fun campsiteLinkGoesToDatesWithItsSiteAndRate() {
        // The download must finish first, because the intro screen looks up facility 232463 and
        // site A13 in the saved data.
        runBlocking { ScanAndPayAPIImpl().downloadAndSaveScanAndPayData() }
        val intent = Intent(RuntimeEnvironment.getApplication(), OfflinePaymentIntroActivity::class.java)
            .putExtra("qrCodeUrl", "https://127.0.0.1/mobile-app#OCC|232463|Moraine|2030-12-31|x|campsiteId=A13")
        val intro = Robolectric.buildActivity(OfflinePaymentIntroActivity::class.java, intent).setup().get()
        val next = shadowOf(intro).nextStartedActivity
        assertEquals(OfflinePaymentDateGuestsActivity::class.java.name, next.component?.className)
        val order = next.getSerializableExtra("model") as OfflinePayment
        assertEquals("Moraine Park Campground", order.facilityName)
        assertEquals("A13", order.campsiteName)
        assertEquals(30.0, order.feeTemplate?.perNight ?: 0.0, 1e-9)
    }

    @Test
    fun campgroundLinkWithoutASiteTakesTheFirstSitesRate() {
        runBlocking { ScanAndPayAPIImpl().downloadAndSaveScanAndPayData() }
        val intent = Intent(RuntimeEnvironment.getApplication(), OfflinePaymentIntroActivity::class.java)
            .putExtra("qrCodeUrl", "https://127.0.0.1/mobile-app#OCC|232463|Moraine|2030-12-31|x")
        val intro = Robolectric.buildActivity(OfflinePaymentIntroActivity::class.java, intent).setup().get()
        val order = shadowOf(intro).nextStartedActivity.getSerializableExtra("model") as OfflinePayment
        assertEquals(30.0, order.feeTemplate?.perNight ?: 0.0, 1e-9)
    }

    @Test
    fun aCodeWhoseNameHasABarePercentSignIsRejected() {
        // The name segment ends in a bare % sign, and for such a code getFromQr gives null instead
        // of a payment.
        assertNull(OfflinePayment.getFromQr("https://127.0.0.1/mobile-app#OCC|232463|Moraine 100%|2030-12-31|x|campsiteId=A13"))
    }
}
