package search

import android.view.View
import app.pdf2.createPdfIntent
import com.seltalor.r1smobile.activities.pdf.PdfRenderActivity
import host.HostTest
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import reservations.Screen

/** The PDF viewer shows the document's title, hands the file to the PDF view through the app's file provider, and ends its loading. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [host.ShadowPdfiumCore::class])
class PdfViewerTest : HostTest() {
    @Test
    fun theViewerShowsTheTitleAndLoadsTheFile() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.filesDir, "arapaho-map.pdf").apply { writeText(TWO_PAGES) }
        val viewer = Screen.open(PdfRenderActivity::class.java, createPdfIntent("Arapaho tree cutting areas map", file.absolutePath, app, null))
        val texts = Screen.texts(viewer, 2000)
        assertTrue(texts.toString(), "Arapaho tree cutting areas map" in texts)
        assertEquals("content://com.seltalor.r1smobile.fileprovider/files/arapaho-map.pdf", viewer.viewModel.fileUri.toString())
        assertFalse(viewer.binding.swipeRefresh.isRefreshing)
        assertEquals(2, viewer.binding.pdfView.pageCount)
    }

    /** Only the app's own hosts are downloaded: a link elsewhere gives no file, and the viewer ends its loading with the title shown. */
    @Test
    fun aLinkToAnotherHostLoadsNothing() {
        val app = RuntimeEnvironment.getApplication()
        val viewer = Screen.open(PdfRenderActivity::class.java, createPdfIntent("Trail map", "https://127.0.0.1/maps/trail-map.pdf", app, null))
        assertTrue("Trail map" in Screen.texts(viewer, 1500))
        assertNull(viewer.viewModel.fileUri)
        assertFalse(viewer.binding.swipeRefresh.isRefreshing)
    }

    /** A load that ends without a file hides the progress bar, so it does not stay over the empty view. */
    @Test
    fun theProgressBarIsHiddenWhenTheLoadEndsWithoutAFile() {
        val app = RuntimeEnvironment.getApplication()
        val viewer = Screen.open(PdfRenderActivity::class.java, createPdfIntent("Trail map", "https://127.0.0.1/maps/trail-map.pdf", app, null))
        Screen.texts(viewer, 1500)
        assertEquals(View.GONE, viewer.binding.progressBar.visibility)
    }

    private companion object {
        const val TWO_PAGES = "%PDF-1.4\n1 0 obj << /Type /Pages /Kids [2 0 R 3 0 R] /Count 2 /MediaBox [0 0 612 792] >> endobj\n" +
            "2 0 obj << /Type /Page /Parent 1 0 R >> endobj\n3 0 obj << /Type /Page /Parent 1 0 R >> endobj\n%%EOF\n"
    }
}
