package app.event

/** A message a screen shows once (a snackbar): its text and its kind. */
data class MessageEvent(val text: String, val type: Int)
