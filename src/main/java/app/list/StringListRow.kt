package app.list

/** A row of a list of plain texts: a header or an item. */
interface StringListRow {
    val title: String
}
