package app.favorites

/**
 * A notice shown when a favorite item is removed: the message text and the top margin
 * used to position it.
 */
data class RemovedNotice(
    val message: String,
    val topMargin: Int
) : FavoriteState {

    /**
     * Replaces the generated data class text, so output reads "Removed(...)" instead of
     * "RemovedNotice(...)".
     */
    override fun toString(): String = "Removed(message=$message, topMargin=$topMargin)"
}
