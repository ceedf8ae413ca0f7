/*
 * Binds a VenueAvailabilityBanner to a venue list row: the venue name, its tags, the status text
 * with its background and colour, and an image loaded by key. onFieldChange sets one dirty bit per
 * tracked field id, and invalidateAll sets 0x40. executeBindings takes and clears the bits under a
 * lock and updates only the views whose mask overlaps them. Bits 0x1 and 0x40 are in every mask,
 * so field 0 or a full invalidation refreshes the whole row.
 */
package app.binding

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.adapters.TextViewBindingAdapter
import app.ui2.BindingAdapters
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.fetchShowPrimaryEntityImage
import venue.list.VenueAvailabilityBanner

@Suppress("CyclomaticComplexMethod", "LongMethod", "TooManyFunctions", "VariableNaming")
class VenueItemBinding private constructor(
    rootView: View,
    bindings: Array<Any?>
) : BaseTextViewHolder(
    null,
    rootView,
    bindings[2] as TextView,
    bindings[3] as TextView,
    bindings[4] as TextView
) {
    /**
     * Bits 0x1–0x20 come from onFieldChange and 0x40 from invalidateAll. The -1 set in init is
     * replaced once invalidateAll runs.
     */
    @JvmField
    var dirtyFlags: Long

    @JvmField
    val imageView: ImageView

    init {
        dirtyFlags = -1
        (bindings[0] as ConstraintLayout).setTag(null)
        imageView = bindings[1] as ImageView
        imageView.setTag(null)
        labelText.setTag(null)
        valueText.setTag(null)
        hintText.setTag(null)
        setRootTag(rootView)
        invalidateAll()
    }

    /**
     * mapBindings fills a 7-slot array; slots 2–4 must be TextViews for the base class and slot 1
     * an ImageView.
     */
    constructor(view: View) : this(view, mapBindings(view, 7, null, sViewsWithIds))

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40L
        }
        requestRebind()
    }

    /**
     * Example: fieldId 4 sets 0x4, so the next pass rereads statusText and rewrites labelText
     * through mask 0x45. Ids not listed return false and leave dirtyFlags unchanged, and a
     * non-banner object makes the cast throw.
     */
    override fun onFieldChange(
        fieldId: Int,
        `object`: Any?
    ): Boolean {
        `object` as VenueAvailabilityBanner?
        val flag = when (fieldId) {
            0 -> 0x1L
            5 -> 0x2L
            4 -> 0x4L
            6 -> 0x8L
            30 -> 0x10L
            44 -> 0x20L
            else -> return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or flag
        }
        return true
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        // These keep null or 0 when the banner is null, so the text and background are cleared and
        // colour 0, which is fully transparent, is applied.
        var background: Drawable? = null
        var labelTextColor = 0
        var labelText: SpannableString? = null
        var tags: String? = null
        var valueText: String? = null
        val banner = controller
        if ((dirtyFlags and 0x61L) != 0L) {
            if (banner != null) {
                tags = banner.venue.tags
            }
        }
        if ((dirtyFlags and 0x49L) != 0L) {
            if (banner != null) {
                labelTextColor = banner.textColor
            }
        }
        if ((dirtyFlags and 0x51L) != 0L) {
            if (banner != null) {
                valueText = banner.venue.name
            }
        }
        if ((dirtyFlags and 0x45L) != 0L) {
            if (banner != null) {
                labelText = banner.statusText
            }
        }
        if ((dirtyFlags and 0x43L) != 0L) {
            if (banner != null) {
                background = banner.icon
            }
        }
        // The image reloads only for field 0 or invalidateAll. With a null banner or venue, the
        // key becomes "null_null", because string templates print null as "null".
        if ((dirtyFlags and 0x41L) != 0L) {
            val context = imageView.context
            context.fetchShowPrimaryEntityImage(
                "${banner?.venue?.facilityId}_${banner?.venue?.id}",
                "vr-venue",
                imageView,
                {},
                {},
                true
            )
        }
        if ((dirtyFlags and 0x43L) != 0L) {
            // The base-class view needs this. because the local labelText shadows it.
            this.labelText.background = background
        }
        if ((dirtyFlags and 0x45L) != 0L) {
            this.labelText.apply { TextViewBindingAdapter.setText(this, labelText) }
        }
        if ((dirtyFlags and 0x49L) != 0L) {
            this.labelText.setTextColor(labelTextColor)
        }
        if ((dirtyFlags and 0x51L) != 0L) {
            this.valueText.apply { TextViewBindingAdapter.setText(this, valueText) }
        }
        if ((dirtyFlags and 0x61L) != 0L) {
            this.hintText.apply { TextViewBindingAdapter.setText(this, tags) }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.constraintLayout, 5)
            put(R.id.image_view, 6)
        }
    }
}
