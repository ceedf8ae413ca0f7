package app.selection

/** A row of a selection list; a null [selected] counts as not selected. */
interface SelectableItem {
    val selected: Boolean?
}
