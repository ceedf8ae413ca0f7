/*
 * Exposes PdfRenderActivity.createPdfIntent as a top-level function and, through PdfIntentFactory,
 * as a static method callable from Java. Both pass their arguments straight through.
 */
package app.pdf2

import android.content.Context
import android.content.Intent
import com.seltalor.r1smobile.activities.pdf.PdfRenderActivity

/** The intent that shows the PDF at [url] (see [PdfRenderActivity.createPdfIntent]). */
fun createPdfIntent(title: String, url: String, context: Context?, passUrl: String?): Intent =
    PdfRenderActivity.createPdfIntent(title, url, context, passUrl)

object PdfIntentFactory {
    @JvmStatic
    fun createPdfIntent(title: String, url: String, context: Context?, passUrl: String?): Intent =
        PdfRenderActivity.createPdfIntent(title, url, context, passUrl)
}
