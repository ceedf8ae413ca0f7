/*
 * Renders QR codes into synthetic camera frames and passes each frame to QrCodeAnalyzer. It checks
 * that the callback gets the decoded text and that the frame is closed whether or not a code was
 * found.
 */
package app.commerce

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.seltalor.r1smobile.utilities.QrCodeAnalyzer
import host.CameraFrame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Scan and pay: a camera frame showing a site's QR code gives the scanner the code's text, once per frame. */
class ScanQrFrameTest {

    private fun frameOf(text: String?, size: Int = 240): CameraFrame {
        // Every luma byte starts at -1, that is 0xFF or white, and dark modules are set to 0, row
        // by row at y * size + x; a null text leaves a blank frame.
        val luma = ByteArray(size * size) { -1 }
        if (text != null) {
            val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
            for (y in 0 until size) for (x in 0 until size) if (bits[x, y]) luma[y * size + x] = 0
        }
        return CameraFrame(size, size, luma)
    }

    @Test
    fun frameWithSiteCodeGivesItsTextAndIsReleased() {
        val code = "https://www.example.org/mobile-app#OCC|234059|Pine%20Loop|12/31/2099|0002500000|cs=77"
        val seen = mutableListOf<String>()
        val frame = frameOf(code)
        QrCodeAnalyzer { seen += it }.analyze(frame)
        assertEquals(listOf(code), seen)
        assertTrue(frame.closed)
    }

    @Test
    fun frameWithoutCodeGivesNothingButIsReleased() {
        var seen: String? = null
        val frame = frameOf(null)
        QrCodeAnalyzer { seen = it }.analyze(frame)
        assertNull(seen)
        assertTrue(frame.closed)
    }
}
