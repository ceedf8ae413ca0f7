package app.sorting

import com.seltalor.r1smobile.model.EntityMediaItem

/** Orders an entity's media by their position; media without one come last. */
class ItemComparator(private val kind: Int) : Comparator<EntityMediaItem> {
    override fun compare(a: EntityMediaItem, b: EntityMediaItem): Int =
        compareValues(a.position ?: Int.MAX_VALUE, b.position ?: Int.MAX_VALUE)
}
