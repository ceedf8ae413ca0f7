/*
 * Binds one CampsiteListItem to a summary card: preview image, type, title, capacity, availability
 * badge, accessibility text, rating view, price and separator, and it enlarges the card itself
 * when the item is selected. The public constructor has BindingMapper.mapBindings collect 11 view
 * slots. The private constructor casts those slots to the parent's view fields, clears their tags
 * and calls invalidateAll for the first bind. onFieldChange sets one bit per listened field id,
 * and executeBindings takes and clears the bits under the lock, recomputes the matching values
 * from mSummaryModel and writes only those views. There is no included binding, so
 * hasPendingBindings looks at the flags alone.
 */
package app.binding

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.binding2.BindingMapper
import app.camping.CampsiteListItem
import app.ui2.BindingAdapters
import com.seltalor.r1smobile.utilities.titleCased
import com.seltalor.r1smobile.views.RateView

public class RateCardBinding : RatingSummaryBinding {
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x10000
   * before any bind. Field ids map to bits 0x1 through 0x8000, and every guard includes both 0x1
   * and 0x10000.
   */
  @JvmField
  public var mDirtyFlags: Long = -1L

  /**
   * The root card, taken from slot 0; the selection scale is applied to it.
   */
  @JvmField
  public val cardView: CardView

  /**
   * Asks the mapper for 11 slots; sViewsWithIds places its one listed view id at slot 10.
   */
  public constructor(view: View) : this(view,
      BindingMapper.mapBindings(view, 11, null, sViewsWithIds))

  /**
   * The slot order passed to the parent is fixed at 9, 6, 3, 2, 7, 5, 4, 8, 1. The card is slot 0,
   * and slot 10 is not kept in any field. A slot holding the wrong view type throws here.
   */
  private constructor(view: View, bindings: Array<out Any?>) : super(null, view,
      bindings[9] as TextView, bindings[6] as TextView, bindings[3] as TextView,
      bindings[2] as ImageView, bindings[7] as RateView, bindings[5] as TextView,
      bindings[4] as TextView, bindings[8] as TextView, bindings[1] as View) {
    accessibleText.setTag(null)
    capacityText.setTag(null)
    availabilityText.setTag(null)
    previewImage.setTag(null)
    cardView = bindings[0] as CardView
    cardView.setTag(null)
    ratingView.setTag(null)
    typeText.setTag(null)
    titleText.setTag(null)
    priceText.setTag(null)
    separator.setTag(null)
    // invalidateAll comes last, after cardView and every tag are set, so the first rebind finds
    // all view fields in place.
    setRootTag(view)
    invalidateAll()
  }

  /**
   * Example: onFieldChange(41) leaves 0x4, and the 0x10005 guard passes, so only cardScaleY is
   * computed and only setScaleY runs. The X scale keeps its old value until bit 0x2, 0x1 or
   * 0x10000 is set.
   */
  public override fun executeBindings() {
    var dirtyFlagsLocal: Long = 0
    synchronized(this) {
      dirtyFlagsLocal = mDirtyFlags
      mDirtyFlags = 0
    }
    val summaryModel: CampsiteListItem? = mSummaryModel
    var cardScaleX: Float = 0.0f
    var cardScaleY: Float = 0.0f
    var itemAvailabilityColor: Int = 0
    var separatorVisibility: Int = 0
    var priceVisibility: Int = 0
    var accessibleVisibility: Int = 0
    var ratingVisibility: Int = 0
    var itemSiteLoopLabel: String? = null
    var priceTextValue: SpannableString? = null
    var avatarImageItemPreviewImageUrl: String? = null
    var ratingTextValue: SpannableString? = null
    var capacityTextValue: String? = null
    var availabilityTextValue: SpannableString? = null
    var availabilityBackground: Drawable? = null
    var typeTextValue: String? = null
    // The mask covers bits 0x1 through 0x10000, so any set flag enters this block.
    if ((dirtyFlagsLocal and 0x1ffffL) != 0L) {
      if ((dirtyFlagsLocal and 0x14001L) != 0L && summaryModel != null) {
        priceVisibility = summaryModel.priceVisibility
      }
      // 4 is View.INVISIBLE: an unselected item hides the separator but keeps the space it takes
      // in the layout.
      if ((dirtyFlagsLocal and 0x10009L) != 0L && summaryModel != null && !summaryModel.item.selected) {
        separatorVisibility = 4
      }
      if ((dirtyFlagsLocal and 0x10011L) != 0L && summaryModel != null) {
        avatarImageItemPreviewImageUrl = summaryModel.item.previewImageUrl
      }
      if ((dirtyFlagsLocal and 0x12001L) != 0L && summaryModel != null) {
        priceTextValue = summaryModel.priceText
      }
      if ((dirtyFlagsLocal and 0x11001L) != 0L && summaryModel != null) {
        ratingTextValue = summaryModel.ratingText
      }
      // Both false and null hide the accessibility text with 8 (GONE); only true leaves the value
      // at 0.
      if ((dirtyFlagsLocal and 0x18001L) != 0L && summaryModel != null && summaryModel.item.accessible != true) {
        accessibleVisibility = 8
      }
      if ((dirtyFlagsLocal and 0x10401L) != 0L && summaryModel != null) {
        capacityTextValue = summaryModel.capacityText
      }
      if ((dirtyFlagsLocal and 0x10101L) != 0L && summaryModel != null) {
        itemSiteLoopLabel = summaryModel.siteLoopLabel()
      }
      // a selected card is drawn slightly enlarged
      if ((dirtyFlagsLocal and 0x10005L) != 0L && summaryModel != null) {
        // Example: a selected item gives 1.05 on each axis, while an unselected one, or a null
        // model, resets the scale to 1.0 and 0.0 respectively, since 0.0f is the default.
        cardScaleY = if (summaryModel.item.selected) 1.05f else 1.0f
      }
      if ((dirtyFlagsLocal and 0x10003L) != 0L && summaryModel != null) {
        cardScaleX = if (summaryModel.item.selected) 1.05f else 1.0f
      }
      if ((dirtyFlagsLocal and 0x10801L) != 0L && summaryModel != null) {
        ratingVisibility = summaryModel.ratingVisibility()
      }
      if ((dirtyFlagsLocal and 0x10081L) != 0L && summaryModel != null) {
        itemAvailabilityColor = summaryModel.availabilityColor
      }
      if ((dirtyFlagsLocal and 0x10041L) != 0L && summaryModel != null) {
        availabilityTextValue = summaryModel.availabilityText
      }
      if ((dirtyFlagsLocal and 0x10021L) != 0L && summaryModel != null) {
        availabilityBackground = summaryModel.availabilityIcon
      }
      if ((dirtyFlagsLocal and 0x10201L) != 0L && summaryModel != null) {
        // A null type gives an empty string rather than null.
        typeTextValue = summaryModel.item.type?.titleCased() ?: ""
      }
    }
    if ((dirtyFlagsLocal and 0x18001L) != 0L) {
      accessibleText.setVisibility(accessibleVisibility)
    }
    if ((dirtyFlagsLocal and 0x10401L) != 0L) {
      BindingAdapters.setText(capacityText, capacityTextValue)
    }
    if ((dirtyFlagsLocal and 0x10021L) != 0L) {
      availabilityText.setBackground(availabilityBackground)
    }
    if ((dirtyFlagsLocal and 0x10041L) != 0L) {
      BindingAdapters.setText(availabilityText, availabilityTextValue)
    }
    if ((dirtyFlagsLocal and 0x10081L) != 0L) {
      availabilityText.setTextColor(itemAvailabilityColor)
    }
    if ((dirtyFlagsLocal and 0x10011L) != 0L) {
      CampsiteListItem.loadImage(previewImage, avatarImageItemPreviewImageUrl)
    }
    // Scale is written only when BindingMapper.sdkInt is at least 11, the level at which
    // View.setScaleX and setScaleY exist.
    if ((dirtyFlagsLocal and 0x10003L) != 0L && BindingMapper.sdkInt >= 11) {
      cardView.setScaleX(cardScaleX)
    }
    if ((dirtyFlagsLocal and 0x10005L) != 0L && BindingMapper.sdkInt >= 11) {
      cardView.setScaleY(cardScaleY)
    }
    if ((dirtyFlagsLocal and 0x10801L) != 0L) {
      ratingView.setVisibility(ratingVisibility)
    }
    if ((dirtyFlagsLocal and 0x11001L) != 0L) {
      ratingView.setRatingValue(ratingTextValue)
    }
    if ((dirtyFlagsLocal and 0x10201L) != 0L) {
      BindingAdapters.setText(typeText, typeTextValue)
    }
    if ((dirtyFlagsLocal and 0x10101L) != 0L) {
      BindingAdapters.setText(titleText, itemSiteLoopLabel)
    }
    if ((dirtyFlagsLocal and 0x12001L) != 0L) {
      BindingAdapters.setText(priceText, priceTextValue)
    }
    if ((dirtyFlagsLocal and 0x14001L) != 0L) {
      priceText.setVisibility(priceVisibility)
    }
    if ((dirtyFlagsLocal and 0x10009L) != 0L) {
      separator.setVisibility(separatorVisibility)
    }
  }

  /**
   * There is no included binding here, so the answer depends only on whether any dirty bit is set.
   */
  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags == 0L) {
        return false
      }
    }
    return true
  }

  /**
   * Sets 0x10000 alone, which every guard matches. There is no included binding to invalidate
   * before the rebind is requested.
   */
  public override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10000L
    }
    requestRebind()
  }

  /**
   * Each listened field id sets its own bit and returns true. Example: id 1 sets 0x8000, which
   * only the 0x18001 accessibility guard tests. Unknown ids return false, and a non-null object
   * that is not a CampsiteListItem makes the cast throw.
   */
  public override fun onFieldChange(fieldId: Int, `object`: Any?): Boolean {
    `object` as CampsiteListItem?
    return when (fieldId) {
      0 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x1L
        }
        true
      }
      40 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x2L
        }
        true
      }
      41 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x4L
        }
        true
      }
      42 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x8L
        }
        true
      }
      28 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x10L
        }
        true
      }
      5 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x20L
        }
        true
      }
      4 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x40L
        }
        true
      }
      6 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x80L
        }
        true
      }
      30 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x100L
        }
        true
      }
      44 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x200L
        }
        true
      }
      3 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x400L
        }
        true
      }
      37 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x800L
        }
        true
      }
      36 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x1000L
        }
        true
      }
      33 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x2000L
        }
        true
      }
      34 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x4000L
        }
        true
      }
      1 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x8000L
        }
        true
      }
      else -> false
    }
  }

  public companion object {
    @JvmField
    public val sViewsWithIds: SparseIntArray = SparseIntArray()

    /**
     * Gives one view id slot 10 of the 11 slots that the public constructor requests.
     */
    init {
      sViewsWithIds.put(2131296522, 10)
    }
  }
}
