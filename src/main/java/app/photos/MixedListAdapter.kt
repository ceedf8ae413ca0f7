/*
 * Adapts a RecyclerView list to one of four layouts, fixed per adapter by mode2: a sectioned photo
 * list (0), photo cards (1), pass cards (2), or full-size images (any other value). In mode 0,
 * getItemViewType maps the item's class to a view-type number, and createPagedViewHolder turns
 * that number into a holder. Other modes leave view types to BaseListAdapter and build a single
 * holder kind. The listener reference goes to every clickable holder, while views is handed to
 * BaseListAdapter as the CountedItemSource reference.
 */
package app.photos

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.GalleryView
import app.callbacks.ImageCardView
import app.list.adapters.BaseListAdapter
import app.list.adapters.BaseViewHolder
import app.list.adapters.CountedItemSource
import app.listing.Campground as Campground2
import app.listing.Campsite as Campsite2
import app.listing.CyraviaNoPhotos
import app.listing.ListItem
import app.listing.ListSpacer
import app.pass.detail.PassViewHolder
import app.search.ui2.ViewInflater
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.buildTextView
import com.seltalor.r1smobile.utilities.getDp
import com.seltalor.r1smobile.utilities.wrapHeight
import java.lang.ref.WeakReference

class MixedListAdapter(
    val listener: WeakReference<*>,
    views: WeakReference<*>?,
    val mode2: Int
) : BaseListAdapter(views as WeakReference<CountedItemSource>) {

    /**
     * In mode2 0 the view type follows the item class: Campsite2 2, Campground2 3,
     * CyraviaNoPhotos 4, ListSpacer 5, anything else 1. createPagedViewHolder must map these
     * same numbers.
     */
    override fun getItemViewType(position: Int) =
        when (mode2) {
            0 -> {
                // The cast throws if the source holds anything that is not a ListItem.
                val i: ListItem = getItem(position) as ListItem
                when {
                    i is Campsite2 -> 2
                    i is Campground2 -> 3
                    i is CyraviaNoPhotos -> 4
                    // Compares with ListSpacer by equality rather than checking its type.
                    i == ListSpacer -> 5
                    else -> 1
                }
            }
            else -> super.getItemViewType(position)
        }

    /**
     * In mode 0, view type 1, and any number not listed, gets a header-style TextViewHolder of
     * type 2.
     */
    override fun createPagedViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        when (mode2) {
            0 -> {
                when (viewType) {
                    2 -> {
                        val gv = GalleryView(parent.context).apply {
                            wrapHeight()
                        }
                        // Campsite galleries use PhotoViewHolder type 1; campground galleries
                        // below use type 0 with their secondary content hidden.
                        PhotoViewHolder(listener, gv, 1)
                    }
                    3 -> {
                        val gv2 = GalleryView(parent.context).apply { wrapHeight() }
                        PhotoViewHolder(listener, gv2, 0).apply {
                            // The secondary content is hidden once here, at creation, not on each
                            // bind.
                            secondaryLazy.value.hideContent()
                        }
                    }
                    // A null reference means no click listener; type 0 fills in the no-photos
                    // message.
                    4 -> TextViewHolder(null, parent.buildTextView(R.style.photos_no_photos_text), 0)
                    // The spacer is a blank 40dp-high View, and TextViewHolder type 1 leaves its
                    // binding to the base class.
                    5 -> TextViewHolder(null, View(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(40))
                    }, 1)
                    else -> TextViewHolder(null, parent.buildTextView(R.style.photos_header_text), 2)
                }
            }
            1 -> {
                // The ImageCardView constructor gives kind 0, with a 120dp height and an 8dp right
                // padding.
                ItemViewHolder(
                    listener,
                    ImageCardView(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(120))
                        setPadding(0, 0, getDp(8), 0)
                    }
                )
            }
            2 -> {
                // Generic types are erased at runtime, so this cast to the AnyClickListener
                // reference is not checked. Each card has a fixed size of 230 by 214 dp.
                PassViewHolder(
                    listener as WeakReference<app.pass.detail.AnyClickListener>,
                    ViewInflater.inflate(parent, R.layout.gallery_pass_card).apply {
                        layoutParams = RecyclerView.LayoutParams(getDp(230), getDp(214))
                    }
                )
            }
            else -> {
                // The ImageView constructor gives kind 1 with click kind 6. The image fills the
                // parent and is center-cropped, and the content description is read by
                // accessibility services.
                ItemViewHolder(
                    listener,
                    ImageView(parent.context).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        contentDescription = parent.context.getString(R.string.gallery_photo)
                        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    }
                )
            }
        }
}
