package app.listing

/** The empty gap between sections of the photo list. */
object ListSpacer : ListItem()
