/*
 * Binds one campsite card to the item presenter it holds. executeBindings reads the item's fields
 * and pushes texts, a color, visibilities and the preview image into the card's views.
 * onFieldChange sets one bit per item property in mDirtyFlags, and executeBindings recomputes and
 * writes only the views whose mask has a set bit. Bit 0x8000, set by invalidateAll, and bit 0x1,
 * set when field 0 changes, are in every mask, so either one refreshes the whole card. The flags
 * are read and written under a lock on the binding.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.camping.CampsiteListItem
import app.ui2.BindingAdapters
import com.seltalor.r1smobile.utilities.titleCased
import com.seltalor.r1smobile.views.RateView
import databinding.BindingBase
import com.seltalor.r1smobile.R

/**
 * mapBindings fills os with 13 slots; the superclass takes the views it declares, and slots 0, 1
 * and 10 are handled in the init block.
 */
class CardItemBinding private constructor(view: View, os: Array<Any?>) : BaseItemViewHolder(
    null,
    view,
    os[9] as ConstraintLayout,
    os[8] as RecyclerView,
    os[3] as ImageView,
    os[4] as ImageView,
    os[2] as TextView,
    os[5] as TextView,
    os[6] as TextView,
    os[11] as TextView,
    os[7] as TextView
) {
    /**
     * Starts with all bits set, but the init block calls invalidateAll, which replaces the value
     * with 0x8000 before the first bind.
     */
    @JvmField
    var mDirtyFlags: Long = -1
    val thumbnail: ImageView
    val rateView: RateView

    constructor(view: View) : this(view, BindingBase.mapBindings(view, 13, null, sViewsWithIds))

    override fun executeBindings() {
        val dirtyFlags: Long
        // The flags are copied and cleared in one locked step, so a field change that arrives
        // while the views are being written sets bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = presenter
        // Each value is only read when one of its dirty bits is set
        val previewImageUrl =
            if ((dirtyFlags and 0x8003L) != 0L && item != null) item.campsite.previewImageUrl else null
        val priceText = if ((dirtyFlags and 0xa001L) != 0L && item != null) item.priceText else null
        val ratingText = if ((dirtyFlags and 0x9001L) != 0L && item != null) item.ratingText else null
        // A null or false accessible flag hides the left icon; with no item the icon stays
        // visible.
        val accessibleVisibility =
            if ((dirtyFlags and 0x8021L) != 0L && item != null && item.campsite.accessible != true) View.GONE
            else View.VISIBLE
        // The root is hidden when both the rating and the price are hidden
        val rootVisibility =
            if ((dirtyFlags and 0x8401L) != 0L && item != null && item.ratingVisibility() != 0 && item.priceVisibility != 0)
                // INVISIBLE keeps the card's space rather than collapsing it; with the rating GONE
                // and the price VISIBLE, priceVisibility is 0 and the root stays VISIBLE.
                View.INVISIBLE
            else View.VISIBLE
        val amenitiesVisibility =
            if ((dirtyFlags and 0x8201L) != 0L && item != null && item.amenities.isEmpty()) View.INVISIBLE
            else View.VISIBLE
        val siteLoopLabel = if ((dirtyFlags and 0x8081L) != 0L && item != null) item.siteLoopLabel() else null
        // A campsite with no type gets an empty label, while a missing item yields null.
        val typeLabel =
            if ((dirtyFlags and 0x8101L) != 0L && item != null) item.campsite.type?.titleCased() ?: "" else null
        // 0 is View.VISIBLE, so with no item the rating, price and availability views are shown,
        // and setTextColor receives 0, a fully transparent color.
        val ratingVisibility = if ((dirtyFlags and 0x8801L) != 0L && item != null) item.ratingVisibility() else 0
        val priceVisibility = if ((dirtyFlags and 0xc001L) != 0L && item != null) item.priceVisibility else 0
        val availabilityColor = if ((dirtyFlags and 0x8009L) != 0L && item != null) item.availabilityColor else 0
        val availabilityText = if ((dirtyFlags and 0x8005L) != 0L && item != null) item.availabilityText else null
        val availabilityVisibility =
            if ((dirtyFlags and 0x8011L) != 0L && item != null) item.availabilityVisibility else 0
        val longTermStayVisibility =
            if ((dirtyFlags and 0x8041L) != 0L && item != null && item.campsite.longTermStay != true) View.GONE
            else View.VISIBLE

        if ((dirtyFlags and 0x8401L) != 0L) {
            itemRoot.visibility = rootVisibility
        }
        if ((dirtyFlags and 0x8201L) != 0L) {
            recycler.visibility = amenitiesVisibility
        }
        if ((dirtyFlags and 0x8021L) != 0L) {
            leftIcon.visibility = accessibleVisibility
        }
        if ((dirtyFlags and 0x8041L) != 0L) {
            rightIcon.visibility = longTermStayVisibility
            subtitleText.visibility = longTermStayVisibility
        }
        if ((dirtyFlags and 0x8003L) != 0L) {
            CampsiteListItem.loadImage(thumbnail, previewImageUrl)
        }
        if ((dirtyFlags and 0x8801L) != 0L) {
            rateView.visibility = ratingVisibility
        }
        // The rating value uses bit 0x1000 and the rating visibility uses 0x800, so each can
        // change without rewriting the other.
        if ((dirtyFlags and 0x9001L) != 0L) {
            rateView.setRatingValue(ratingText)
        }
        if ((dirtyFlags and 0x8005L) != 0L) {
            BindingAdapters.setText(title, availabilityText)
        }
        if ((dirtyFlags and 0x8009L) != 0L) {
            title.setTextColor(availabilityColor)
        }
        if ((dirtyFlags and 0x8011L) != 0L) {
            title.visibility = availabilityVisibility
        }
        if ((dirtyFlags and 0x8081L) != 0L) {
            BindingAdapters.setText(subtitle, siteLoopLabel)
        }
        if ((dirtyFlags and 0xa001L) != 0L) {
            BindingAdapters.setText(statusText, priceText)
        }
        if ((dirtyFlags and 0xc001L) != 0L) {
            statusText.visibility = priceVisibility
        }
        if ((dirtyFlags and 0x8101L) != 0L) {
            BindingAdapters.setText(typeText, typeLabel)
        }
    }

    /**
     * True from a field change or invalidateAll until the next executeBindings clears the bits.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * The flags are replaced, not ORed; 0x8000 alone is in every mask, so the pass that
     * requestRebind schedules refreshes every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8000
        }
        requestRebind()
    }

    override fun onFieldChange(fieldId: Int, sender: Any?): Boolean {
        // Each changed property of the bound item marks its own dirty bit
        val flag = when (fieldId) {
            // For example, fieldId 28 sets 0x2, which only mask 0x8003 contains, so the next bind
            // reloads just the thumbnail; fieldId 0 sets 0x1 and refreshes every view. Unknown ids
            // return false and leave the flags untouched.
            0 -> 0x1L
            28 -> 0x2L
            4 -> 0x4L
            6 -> 0x8L
            8 -> 0x10L
            1 -> 0x20L
            29 -> 0x40L
            30 -> 0x80L
            53 -> 0x100L
            27 -> 0x200L
            11 -> 0x400L
            37 -> 0x800L
            36 -> 0x1000L
            33 -> 0x2000L
            34 -> 0x4000L
            else -> return false
        }
        synchronized(this) {
            // Bits are ORed in, so several changes pile up until executeBindings clears them.
            mDirtyFlags = mDirtyFlags or flag
        }
        return true
    }

    companion object {
        @JvmStatic
        fun bind(view: View): CardItemBinding = CardItemBinding(view)

        /**
         * Maps view ids that carry no binding expression to their slot in the array from
         * mapBindings; the divider is given slot 12.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.card_bottom_divider, 12)
        }
    }

    /**
     * Tags are cleared and the root tag set before invalidateAll, so the first bind covers every
     * view.
     */
    init {
        itemRoot.setTag(null)
        recycler.setTag(null)
        leftIcon.setTag(null)
        rightIcon.setTag(null)
        (os[0] as ConstraintLayout).setTag(null)
        thumbnail = os[1] as ImageView
        thumbnail.setTag(null)
        rateView = os[10] as RateView
        rateView.setTag(null)
        title.setTag(null)
        subtitleText.setTag(null)
        subtitle.setTag(null)
        statusText.setTag(null)
        typeText.setTag(null)
        setRootTag(view)
        invalidateAll()
    }
}
