package app.callback

/**
 * Replaces the list adapter with these items and ratings and stops refreshing.
 */
data class UpdateList(
    val ratings: Map<*, *>,
    val items: List<*>
) : CellState {
    // Items come first in both the hash and the text form.
    override fun hashCode(): Int = items.hashCode() * 31 + ratings.hashCode()

    override fun toString(): String = "UpdateList(items=$items, ratings=$ratings)"
}
