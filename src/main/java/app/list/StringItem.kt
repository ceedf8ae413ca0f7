package app.list

/**
 * Plain-text item row. Its toString matches the Item form of SpannedItem, without isLink.
 */
data class StringItem(override val title: String) : StringListRow {
    override fun toString(): String = "Item(title=$title)"
}
