/*
 * The device's Pdfium library. On a phone the PDF viewer (android-pdf-viewer) opens and draws documents through
 * pdfium-android's PdfiumCore, whose work is done by a native library the JVM cannot load. ShadowPdfiumCore stands in for
 * that native part under Robolectric: it opens the document from its file, counts its pages (its /Type /Page objects)
 * and takes their size from the first /MediaBox; pages are drawn as blank white sheets.
 */
package host

import android.graphics.Bitmap
import android.graphics.Color
import android.os.ParcelFileDescriptor
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import com.shockwave.pdfium.util.Size
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(value = PdfiumCore::class, isInAndroidSdk = false)
class ShadowPdfiumCore {
    /** An open document: its page count and its pages' size in points. */
    private class Document(val pages: Int, val width: Double, val height: Double)

    companion object {
        private val documents = ConcurrentHashMap<Long, Document>()
        private val nextPointer = AtomicLong()

        /** Reads [bytes] as a PDF: pdfium's own message for a file that is none. */
        private fun parse(bytes: ByteArray): Document {
            val text = String(bytes, Charsets.ISO_8859_1)
            if (!text.startsWith("%PDF-")) throw IOException("cannot create document: File not in PDF format or corrupted.")
            val box = Regex("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*]").find(text)
                ?.groupValues?.drop(1)?.map { it.toDouble() }
            return Document(
                Regex("/Type\\s*/Page(?![A-Za-z])").findAll(text).count(),
                box?.let { it[2] - it[0] } ?: 612.0,
                box?.let { it[3] - it[1] } ?: 792.0,
            )
        }
    }

    @Implementation
    fun newDocument(fd: ParcelFileDescriptor, password: String?): PdfDocument {
        val document = parse(FileInputStream(fd.fileDescriptor).readBytes())
        val pointer = nextPointer.incrementAndGet()
        documents[pointer] = document
        return PdfDocument::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance().also {
            PdfDocument::class.java.getDeclaredField("parcelFileDescriptor").apply { isAccessible = true }.set(it, fd)
            PdfDocument::class.java.getDeclaredField("mNativeDocPtr").apply { isAccessible = true }.setLong(it, pointer)
        }
    }

    @Implementation
    protected fun nativeGetPageCount(docPtr: Long): Int = documents[docPtr]?.pages ?: 0

    @Implementation
    protected fun nativeLoadPage(docPtr: Long, pageIndex: Int): Long = pageIndex + 1L

    @Implementation
    protected fun nativeGetPageSizeByIndex(docPtr: Long, pageIndex: Int, dpi: Int): Size {
        val document = documents[docPtr] ?: return Size(0, 0)
        return Size((document.width * dpi / 72).toInt(), (document.height * dpi / 72).toInt())
    }

    @Implementation
    protected fun nativeGetPageLinks(pagePtr: Long): LongArray = LongArray(0)

    @Implementation
    protected fun nativeRenderPageBitmap(pagePtr: Long, bitmap: Bitmap, dpi: Int, startX: Int, startY: Int, drawSizeHor: Int, drawSizeVer: Int, renderAnnot: Boolean) =
        bitmap.eraseColor(Color.WHITE)

    @Implementation
    protected fun nativeCloseDocument(docPtr: Long) {
        documents.remove(docPtr)
    }
}
