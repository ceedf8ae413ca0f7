/*
 * Event asking the activity to open a share chooser for this PDF URI.
 */
package app.pdf

import android.net.Uri

data class PresentShareEvent(val uri: Uri) : PdfEvent {
	override fun toString() = "PresentShare(uri=$uri)"
}
