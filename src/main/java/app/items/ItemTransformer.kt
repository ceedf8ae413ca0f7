package app.items

/** Maps a position (or null) to the item shown there. */
fun interface ItemTransformer {
    fun transform(position: Int?): Any?
}
