/*
 * Covers how the scanner routes codes read from the camera and the site-pass model rules behind
 * that routing. The two camera tests point the r1s.camera property at an image, build the scanner
 * under the shadowed camera provider and check which activity it starts next. The remaining tests
 * call the OfflinePayment, Facilities and PassTypes helpers directly. They cover price conversion,
 * whether any pass is unavailable, and how a pass's division dates bound the days it is offered.
 */
package app.commerce

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentDateGuestsActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentScannerCodeActivity
import com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity
import com.seltalor.r1smobile.api.ScanAndPayAPIImpl
import com.seltalor.r1smobile.model.Divisions
import com.seltalor.r1smobile.model.Facilities
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.OfflineSitePassReservationRequest
import com.seltalor.r1smobile.model.PassTypes
import com.seltalor.r1smobile.model.PerPass
import com.seltalor.r1smobile.model.PerPerson
import com.seltalor.r1smobile.model.arePassesUnavailable
import com.seltalor.r1smobile.model.getAvailablePassTypes
import host.HostTest
import host.ShadowProcessCameraProvider
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import reservations.Screen

/** Scan and pay: the scanner reads a campsite's code from the camera and routes it by its kind to the dates and guests step. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowProcessCameraProvider::class])
class ScanCodeRoutingTest : HostTest() {
    @Test
    fun campsiteCodeFromTheCameraGoesToDates() {
        runBlocking { ScanAndPayAPIImpl().downloadAndSaveScanAndPayData() }
        // The image path is set before the scanner is built so it is in place when the camera
        // starts.
        System.setProperty("r1s.camera", "src/test/resources/camera/campsite-232463-A12.png")
        val scanner = Robolectric.buildActivity(OfflinePaymentScannerCodeActivity::class.java).setup().get()
        // The returned texts are unused; the following check relies on the scanner having started
        // its next activity by the time this call returns.
        Screen.texts(scanner, 3000)
        val next = shadowOf(scanner).nextStartedActivity
        assertEquals(OfflinePaymentDateGuestsActivity::class.java.name, next.component?.className)
        // The scanned campsite code is carried to the dates step as an OfflinePayment under the
        // model extra, of type OCC with the site's name.
        val order = next.getSerializableExtra("model") as OfflinePayment
        assertEquals("OCC", order.type)
        assertEquals("A12", order.campsiteName)
    }

    @Test
    fun aLinkCodeOfNoOwnKindOpensTheLinkWithoutAnError() {
        System.setProperty("r1s.camera", qrImage("https://127.0.0.1/camping/gateways/2907").path)
        val scanner = Robolectric.buildActivity(OfflinePaymentScannerCodeActivity::class.java).setup().get()
        Screen.texts(scanner, 3000)
        assertEquals(RecareaDetailsComposeActivity::class.java.name, shadowOf(scanner).nextStartedActivity?.component?.className)
        // A dialog may exist but must not be showing.
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
    }

    @Test
    fun aSitePassPriceWithCentsIsSentWithItsCents() {
        val pass = OfflinePayment(uuid = "u1", type = "OPP", url = "", facilityId = "74271", facilityName = "", originalPrice = "$12.50")
        // $12.50 is sent as 1,250,000, that is 12.50 × 100,000, so the cents survive; dropping
        // them would give 1,200,000.
        assertEquals(1250000L, OfflineSitePassReservationRequest.fromOfflinePayment(pass).price)
    }

    @Test
    fun sitePassesAreUnavailableOnlyWhenNoneIsAvailable() {
        val pass = PassTypes(id = "p1", passType = "1-day", perPerson = PerPerson(), equipmentData = null)
        // One per-person pass with no divisions is enough for the facility to count as having
        // passes; a facility with no pass types counts as unavailable.
        assertFalse(Facilities(passTypes = arrayListOf(pass)).arePassesUnavailable(Date(), null))
        assertTrue(Facilities().arePassesUnavailable(Date(), null))
    }

    @Test
    fun aDayPassIsAvailableInTheEarlyYearPartOfADivisionAcrossTheYearEnd() {
        // The division runs from the day after tomorrow to tomorrow, so today lies after its year end.
        val day = SimpleDateFormat("MM-dd", Locale.US)
        val next = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        val endsAt = day.format(next.time)
        next.add(Calendar.DAY_OF_YEAR, 1)
        // Worked example: on 03-10 the division ends 03-11 and starts 03-12, so its start lies
        // after its end in the year and today falls in the part from 01-01 to 03-11.
        val pass = dayPass(Divisions(startsAt = day.format(next.time), endsAt = endsAt))
        assertEquals(listOf(pass), Facilities(passTypes = arrayListOf(pass)).getAvailablePassTypes(Date(), null))
    }

    @Test
    fun aDayPassIsAvailableOnTheLastDayOfItsDivision() {
        // The division ends today, so the day pass must still be offered on its end date.
        val pass = dayPass(Divisions(startsAt = "01-01", endsAt = SimpleDateFormat("MM-dd", Locale.US).format(Date())))
        assertEquals(listOf(pass), Facilities(passTypes = arrayListOf(pass)).getAvailablePassTypes(Date(), null))
    }

    private fun dayPass(division: Divisions) =
        PassTypes(id = "p1", passType = "1-day", perPass = arrayListOf(PerPass(divisions = arrayListOf(division))), equipmentData = null)

    /** A PNG of the QR code of [text], as the camera would see it printed. */
    private fun qrImage(text: String): File {
        val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val image = BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB)
        // Each set module becomes a black pixel and every other pixel white; BitMatrix is indexed
        // x first, then y.
        for (y in 0 until 240) for (x in 0 until 240) image.setRGB(x, y, if (bits[x, y]) 0 else 0xFFFFFF)
        // Written to a temporary file, deleted when the JVM exits, because the camera property
        // takes a file path.
        return File.createTempFile("qr-code", ".png").also { ImageIO.write(image, "png", it); it.deleteOnExit() }
    }
}
