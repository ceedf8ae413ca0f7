package app.search.compose

/** A screen action without arguments: a tap on a button, a chip or a row. */
typealias SearchActions = () -> Unit
