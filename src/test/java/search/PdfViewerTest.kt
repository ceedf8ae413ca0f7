package search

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
import reservations.Screen

/** Job 57: the PDF viewer shows the document's title, hands the file to the PDF view through the app's file provider, and ends its loading. */
@RunWith(RobolectricTestRunner::class)
class PdfViewerTest : HostTest() {
    @Test
    fun theViewerShowsTheTitleAndLoadsTheFile() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.filesDir, "arapaho-map.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") }
        val viewer = Screen.open(PdfRenderActivity::class.java, createPdfIntent("Arapaho tree cutting areas map", file.absolutePath, app, null))
        val texts = Screen.texts(viewer, 2000)
        assertTrue(texts.toString(), "Arapaho tree cutting areas map" in texts)
        assertEquals("content://com.seltalor.r1smobile.fileprovider/files/arapaho-map.pdf", viewer.viewModel.fileUri.toString())
        assertFalse(viewer.binding.swipeRefresh.isRefreshing)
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
}
