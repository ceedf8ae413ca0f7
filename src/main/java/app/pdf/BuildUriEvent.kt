/*
 * Event asking the activity to turn a local file into a FileProvider content URI.
 */
package app.pdf

import java.io.File

data class BuildUriEvent(val file: File) : PdfEvent {
	override fun toString() = "BuildUri(file=$file)"
}
