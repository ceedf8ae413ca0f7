/*
 * Shows one photo per list row, either as an ImageCardView (kind 0) or as a bare ImageView (kind
 * 1), and bind casts the item to match that kind. Each public constructor fixes the kind and
 * installs a ClickHandler, so a tap reports the row position to the listener.
 */
package app.photos

import android.view.View
import android.widget.ImageView
import app.callbacks.ImageCardView
import app.list.adapters.BaseViewHolder
import app.listing.PhotoItem
import com.seltalor.r1smobile.model.EntityMediaItem
import com.seltalor.r1smobile.model.getUrlImage
import com.seltalor.r1smobile.utilities.loadFromPicasso
import java.lang.ref.WeakReference

class ItemViewHolder private constructor(val kind: Int, val listener: WeakReference<*>?, view: View) :
    BaseViewHolder(view) {

    /**
     * The click handler is installed only when a listener reference exists; otherwise card rows
     * are not clickable.
     */
    constructor(listener: WeakReference<*>?, view: ImageCardView) : this(0, listener, view) {
        if (listener != null) view.setOnClickListener(
            ClickHandler(
                this,
                0
            )
        )
    }

    /**
     * The listener here is non-null, so ImageView rows always get click kind 6.
     */
    constructor(listener: WeakReference<*>, view: ImageView) : this(1, listener, view){
        view.setOnClickListener(ClickHandler(this, 6))
    }

    /**
     * A wrong item type throws at the cast, while a mismatched view is silently skipped by as?.
     */
    override fun bind(item: Any) {
        when (kind) {
            0 -> {
                val photo = item as PhotoItem
                (itemView as? ImageCardView)?.bind(photo)
            }
            else -> {
                val media = item as EntityMediaItem
                (itemView as? ImageView)?.loadFromPicasso(media.getUrlImage(false), fit = false)
            }
        }
    }
}
