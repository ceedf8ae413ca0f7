/*
 * Builds a pending scan-and-pay payment the way the app does: it opens the intro screen with a
 * campsite link and takes the payment that screen hands on. It then fills in the stay and payer
 * and opens the pending detail screen with that payment. The detail screen's visible texts are
 * checked for the campground, site, offline code and payer name.
 */
package app.commerce

import android.content.Intent
import com.seltalor.r1smobile.activities.account.reservation.pending.ReservationPendingDetailComposeActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentIntroActivity
import com.seltalor.r1smobile.api.ScanAndPayAPIImpl
import com.seltalor.r1smobile.model.OccupantInfo
import com.seltalor.r1smobile.model.OfflinePayment
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reservations.Screen
import host.HostTest

/** Pending payments: a scan-and-pay payment not sent yet opens with its campground, site, offline code and payer. */
@RunWith(RobolectricTestRunner::class)
class PendingPaymentDetailTest : HostTest() {
    @Test
    fun pendingPaymentShowsItsStayAndOfflineCode() {
        val app = RuntimeEnvironment.getApplication()
        // The downloaded scan-and-pay data is needed so the intro screen can look up the
        // campground and site named in the link.
        runBlocking { ScanAndPayAPIImpl().downloadAndSaveScanAndPayData() }
        val link = Intent(app, OfflinePaymentIntroActivity::class.java)
            .putExtra("qrCodeUrl", "https://127.0.0.1/mobile-app#OCC|232463|Moraine|2030-12-31|x|campsiteId=A13")
        val intro = Robolectric.buildActivity(OfflinePaymentIntroActivity::class.java, link).setup().get()
        val payment = shadowOf(intro).nextStartedActivity.getSerializableExtra("model") as OfflinePayment
        payment.checkInDate = Date()
        // Check-out is two days after check-in: 2 × 86,400,000 ms.
        payment.checkOutDate = Date(System.currentTimeMillis() + 2 * 86_400_000L)
        payment.guests = 2
        payment.occupantInfo = OccupantInfo("", "Ada", "Lovelace", "ABC123", "5550100321", "ada@example.com")

        val detail = Screen.open(ReservationPendingDetailComposeActivity::class.java,
            Intent(app, ReservationPendingDetailComposeActivity::class.java).putExtra("pendingPayment", payment))
        // Joined with line breaks so a failed assertion prints every text on the screen.
        val texts = Screen.texts(detail).joinToString("\n")
        assertTrue(texts, "Moraine Park Campground" in texts && "A13" in texts && payment.offlineCode in texts && "Ada Lovelace" in texts)
    }
}
