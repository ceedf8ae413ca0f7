package listeners

/** A photo of a detail page's header gallery was picked (the gallery's [app.list.adapters.IndexListener]). */
typealias PhotoSelectionListener = app.list.adapters.IndexListener
