package app.commerce

import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentDateGuestsActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentScannerCodeActivity
import com.seltalor.r1smobile.api.ScanAndPayAPIImpl
import com.seltalor.r1smobile.model.OfflinePayment
import host.HostTest
import host.ShadowProcessCameraProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reservations.Screen

/** Scan and pay (job 41): the scanner reads a campsite's code from the camera and routes it by its kind to the dates and guests step. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowProcessCameraProvider::class])
class ScanCodeRoutingTest : HostTest() {
    @Test
    fun campsiteCodeFromTheCameraGoesToDates() {
        runBlocking { ScanAndPayAPIImpl().downloadAndSaveScanAndPayData() }
        System.setProperty("r1s.camera", "src/test/resources/camera/campsite-232463-A12.png")
        val scanner = Robolectric.buildActivity(OfflinePaymentScannerCodeActivity::class.java).setup().get()
        Screen.texts(scanner, 3000)
        val next = shadowOf(scanner).nextStartedActivity
        assertEquals(OfflinePaymentDateGuestsActivity::class.java.name, next.component?.className)
        val order = next.getSerializableExtra("model") as OfflinePayment
        assertEquals("OCC", order.type)
        assertEquals("A12", order.campsiteName)
    }
}
