package app.campground

import com.seltalor.r1smobile.model.EntityMediaItem

/** The rows of a photo list, read by the list's adapter. */
class MediaListHolder : DataSource() {
    /** The same rows, as the media items they hold. */
    var mediaList: List<EntityMediaItem>
        get() = items.filterIsInstance<EntityMediaItem>()
        set(value) {
            items = value
        }
}
