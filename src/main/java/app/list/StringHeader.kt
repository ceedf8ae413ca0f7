package app.list

/**
 * Plain-text header row. Its toString gives the same Header form as SpannedHeader.
 */
data class StringHeader(override val title: String) : StringListRow {
    override fun toString(): String = "Header(title=$title)"
}
