/*
 * Runs TaskRunner four times against one PdfDownloadBridge with base64 PDF data URLs. Each time it
 * checks the bridge's status, the MD5 it remembers and the toasts shown.
 */
package app.dispatch

import android.util.Base64
import androidx.fragment.app.FragmentActivity
import app.webview2.PdfDownloadBridge
import app.webview2.SaveStatus
import java.math.BigInteger
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The web view's PDF download: the same document is saved once, a new one is saved again. */
@RunWith(RobolectricTestRunner::class)
class PdfSaveOnceTest {

    /**
     * NO_WRAP keeps the base64 on one line so the data URL has no line breaks.
     */
    private fun dataUrl(text: String) =
        "data:application/pdf;base64," + Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    /**
     * Hex of the MD5 digest; BigInteger.toString(16) drops leading zeros.
     */
    private fun md5(text: String) =
        BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toByteArray())).toString(16)

    @Test
    fun aRepeatedPdfIsReportedAsSavedAndANewOneIsSavedAgain() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bridge = PdfDownloadBridge(activity)

        TaskRunner(dataUrl("%PDF-1 first"), bridge, activity, 19).run()
        assertEquals(SaveStatus.Saving, bridge.status)
        assertEquals(md5("%PDF-1 first"), bridge.lastHash)

        ShadowToast.reset()
        // The same bytes again are not saved: the status becomes ReadySaved and the already-saved
        // toast is shown.
        TaskRunner(dataUrl("%PDF-1 first"), bridge, activity, 19).run()
        assertEquals(SaveStatus.ReadySaved, bridge.status)
        assertEquals("PDF is already saved in Downloads", ShadowToast.getTextOfLatestToast())

        ShadowToast.reset()
        // A third repeat shows no toast at all.
        TaskRunner(dataUrl("%PDF-1 first"), bridge, activity, 19).run()
        assertNull(ShadowToast.getLatestToast())

        // New content resets the state: saving starts again and its hash replaces the old one.
        TaskRunner(dataUrl("%PDF-1 second"), bridge, activity, 19).run()
        assertEquals(SaveStatus.Saving, bridge.status)
        assertEquals(md5("%PDF-1 second"), bridge.lastHash)
    }
}
