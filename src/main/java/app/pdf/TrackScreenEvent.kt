/*
 * Event asking the activity to record a screen view under this title.
 */
package app.pdf

data class TrackScreenEvent(val title: String) : PdfEvent {
	override fun toString() = "TrackScreen(title=$title)"
}
