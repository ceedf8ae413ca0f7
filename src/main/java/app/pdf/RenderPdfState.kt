/*
 * Page state telling the activity to load the PDF at this URI into its viewer.
 */
package app.pdf

import android.net.Uri

data class RenderPdfState(val uri: Uri, val title: String) : PdfUiState {
	override fun hashCode() = title.hashCode() * 31 + uri.hashCode()
	
	override fun toString() = "RenderPdf(title=$title, uri=$uri)"
}
