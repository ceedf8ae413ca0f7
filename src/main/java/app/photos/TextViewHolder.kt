/*
 * Binds the text rows of the mixed photo list. Type 0 shows the no-photos message, type 2 shows a
 * header, and other types, such as the spacer, fall back to PhotoViewHolderBase's bind. bind
 * routes types 0 and 2 through dispatch, which ignores an item of the wrong class instead of
 * throwing.
 */
package app.photos

import android.view.View
import app.listing.CyraviaNoPhotos
import app.listing.Header
import app.listing.HeaderType
import app.listing.ListItem
import java.lang.ref.WeakReference
import com.seltalor.r1smobile.R

class TextViewHolder(
    reference: WeakReference<*>?,
    view: View,
    val type: Int
) : PhotoViewHolderBase(reference, view) {

    override fun bind(item: Any) {
        when (type) {
            0, 2 -> dispatch(item as ListItem)
            else -> super.bind(item)
        }
    }

    override fun dispatch(item: ListItem) {
        when (type) {
            0 -> {
                (item as? CyraviaNoPhotos)?.let {
                    // The item's value is formatted into the no-photos string resource.
                    primaryLazy.value.text = itemView.context.getString(R.string.photos_campsites_without_photos, it.value)
                }
            }
            2 -> {
                (item as? Header)?.let {
                    val string = itemView.context.getString(
                        when (it.headerType) {
                            // Only the PHOTOS header type gets photos_header; every other header
                            // type gets the combined campground-and-campsites text.
                            HeaderType.PHOTOS -> R.string.photos_header
                            else -> R.string.photos_header_campground_and_campsites
                        }
                    )
                    primaryLazy.value.text = string
                }
            }
        }
    }
}
