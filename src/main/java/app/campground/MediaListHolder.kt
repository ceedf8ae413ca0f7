package app.campground

import app.list.adapters.CountedItemSource
import com.seltalor.r1smobile.model.EntityMediaItem

/** The rows of a photo list, read by the list's adapter. */
class MediaListHolder : CountedItemSource {
    var items: List<Any?> = emptyList()

    /** The same rows, as the media items they hold. */
    var mediaList: List<EntityMediaItem>
        get() = items.filterIsInstance<EntityMediaItem>()
        set(value) {
            items = value
        }

    override fun getCount(): Int = items.size

    override fun getItem(index: Int): Any? = items[index]
}
