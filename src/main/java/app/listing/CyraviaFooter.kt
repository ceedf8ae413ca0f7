package app.listing

/** The last row of the campground photo list. */
object CyraviaFooter : ListItem()
