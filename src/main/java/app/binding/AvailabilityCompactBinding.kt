/*
 * Binds one ItemViewModel to a compact row: an image, a status line, a label with an icon, price,
 * a "Part Of" subtitle, a title, an included rating view and a divider. onFieldChange turns each
 * listened field id into one bit of mDirtyFlags, and invalidateAll replaces the flags with 0x1000
 * and calls requestRebind. executeBindings takes and clears the flags under the object's lock,
 * recomputes from mItemModel only the values whose bits are set, then writes only those views and
 * finally runs the rating binding's own pending work. hasPendingBindings reports work left either
 * here or in that rating binding.
 */
@file:Suppress("EXPOSED_PROPERTY_TYPE")

package app.binding

import android.text.SpannableString
import android.text.Spanned
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding2.BindingComponent
import app.booking.view.ItemViewModel
import androidx.databinding.ViewDataBinding.IncludedLayouts
import app.text.StringFormatter
import app.ui2.BindingAdapters
import com.seltalor.r1smobile.utilities.orEmpty
import com.seltalor.r1smobile.R

public class AvailabilityCompactBinding(
    bindingComponent: BindingComponent?,
    `view`: View,
    `avatarImage`: ImageView?,
    `statusText`: TextView?,
    `addedOnText`: TextView?,
    `priceText`: TextView?,
    `partOfText`: TextView?,
    `titleText`: TextView?,
    `ratingBar`: RatingBinding?,
    `divider`: View?
) : RatingRowBinding(
    bindingComponent,
    view,
    avatarImage,
    statusText,
    addedOnText,
    priceText,
    partOfText,
    titleText,
    ratingBar,
    divider
) {
  /**
   * Pending-change bitmask: field ids map to bit 0x1 and to bits 0x4 through 0x800, and 0x1000
   * marks a full invalidation; every guard in executeBindings includes both 0x1 and 0x1000. None
   * of the methods here sets 0x2.
   */
  @JvmField
  public var mDirtyFlags: Long = 0L

  /**
   * Plain accessor with no lock; writes through it skip the synchronization that the binding
   * methods use.
   */
  public var dirtyFlags: Long
    get() = mDirtyFlags
    set(value) { mDirtyFlags = value }

  /** The row's views under the names the data-binding mapper reads. */
  public val iconView: ImageView get() = icon
  public val titleText: TextView get() = labelFive
  public val subtitleText: TextView get() = labelTwo
  public val distanceText: TextView get() = labelOne
  public val durationText: TextView get() = labelFour
  public val priceText: TextView get() = labelThree
  public val ratingBinding: RatingBinding get() = ratingBar
  public val mapView: View get() = divider

  /**
   * Each guard ORs one field's bit with 0x1 and 0x1000. Example: onFieldChange(46) leaves 0x100,
   * so 0x100 and 0x1ffd is nonzero and only the 0x1101 test passes; only the "Part Of " subtitle
   * is rebuilt and only partOfText is written.
   */
  public override fun executeBindings() {
    var dirtyFlagsLocal: Long = 0
    // Copying and clearing in one locked step means a field change that arrives while views are
    // being written sets fresh bits for the next pass rather than being wiped out.
    synchronized(this) {
      dirtyFlagsLocal = mDirtyFlags
      mDirtyFlags = 0
    }
    // With a null model every value below keeps its default: null text, and 0 for color and
    // visibility, which leaves those views visible.
    val itemModel: ItemViewModel? = mItemModel
    var summaryTextItemSubTitle: String? = null
    var dividerVisibility: Int = 0
    var titleTextItemPrice: Spanned? = null
    var titleTextItemAvailabilityColor: Int = 0
    var titleTextItemAvailability: Spanned? = null
    var ratingBarRating: SpannableString? = null
    var ratingBarVisibility: Int = 0
    var statusTextVisibility: Int = 0
    var subtitleTextItemLabel: String? = null
    var titleTextItemTitle: String? = null
    // Flags holding only bit 0x2 fail this mask, so no value is computed; the view writes below
    // are still tested one by one.
    if ((dirtyFlagsLocal and 0x1ffdL) != 0L) {
      if ((dirtyFlagsLocal and 0x1101L) != 0L && itemModel != null) {
        summaryTextItemSubTitle = StringFormatter.concat("Part Of ", itemModel.item.subTitle)
      }
      // 8 is View.GONE, so the divider shows only for a highlighted item.
      if ((dirtyFlagsLocal and 0x1005L) != 0L && itemModel != null && !itemModel.highlighted) {
        dividerVisibility = 8
      }
      if ((dirtyFlagsLocal and 0x1801L) != 0L && itemModel != null) {
        titleTextItemPrice = itemModel.item.price.orEmpty()
      }
      if ((dirtyFlagsLocal and 0x1011L) != 0L && itemModel != null) {
        titleTextItemAvailabilityColor = itemModel.item.availabilityColor
      }
      if ((dirtyFlagsLocal and 0x1009L) != 0L && itemModel != null) {
        titleTextItemAvailability = itemModel.item.availability.orEmpty()
      }
      if ((dirtyFlagsLocal and 0x1401L) != 0L && itemModel != null) {
        ratingBarRating = itemModel.rating()
      }
      // Example: ratingQty 0 gives GONE, while 3 leaves the value at 0 and the rating stays
      // visible.
      if ((dirtyFlagsLocal and 0x1201L) != 0L && itemModel != null && itemModel.item.ratingQty <= 0) {
        ratingBarVisibility = 8
      }
      // Only a null availability hides the status text; any non-null value keeps it visible.
      if ((dirtyFlagsLocal and 0x1021L) != 0L && itemModel != null && itemModel.item.availability == null) {
        statusTextVisibility = 8
      }
      if ((dirtyFlagsLocal and 0x1041L) != 0L && itemModel != null) {
        subtitleTextItemLabel = itemModel.label()
      }
      if ((dirtyFlagsLocal and 0x1081L) != 0L && itemModel != null) {
        titleTextItemTitle = itemModel.item.title
      }
    }
    // Runs only for bit 0x1 or 0x1000, because the image, the status background and the label's
    // icon depend on the model as a whole rather than on one field.
    if ((dirtyFlagsLocal and 0x1001L) != 0L) {
      ItemViewModel.bindImage(avatarImage, itemModel)
      ItemViewModel.bindBackground(statusText, itemModel)
      val textView: TextView = addedOnText
      // Places the model's icon at the start of addedOnText and clears the top, end and bottom
      // drawables.
      textView.setCompoundDrawablesWithIntrinsicBounds(itemModel!!.iconResId(), 0, 0, 0)
    }
    if ((dirtyFlagsLocal and 0x1009L) != 0L) {
      // Status text, color and visibility sit behind three separate bits, so each one can change
      // without the other two.
      BindingAdapters.setText(statusText, titleTextItemAvailability)
    }
    if ((dirtyFlagsLocal and 0x1011L) != 0L) {
      statusText.setTextColor(titleTextItemAvailabilityColor)
    }
    if ((dirtyFlagsLocal and 0x1021L) != 0L) {
      statusText.setVisibility(statusTextVisibility)
    }
    if ((dirtyFlagsLocal and 0x1041L) != 0L) {
      BindingAdapters.setText(addedOnText, subtitleTextItemLabel)
    }
    if ((dirtyFlagsLocal and 0x1801L) != 0L) {
      BindingAdapters.setText(priceText, titleTextItemPrice)
    }
    if ((dirtyFlagsLocal and 0x1101L) != 0L) {
      BindingAdapters.setText(partOfText, summaryTextItemSubTitle)
    }
    if ((dirtyFlagsLocal and 0x1081L) != 0L) {
      BindingAdapters.setText(titleText, titleTextItemTitle)
    }
    if ((dirtyFlagsLocal and 0x1201L) != 0L) {
      ratingBar.ratingLayout.setVisibility(ratingBarVisibility)
    }
    if ((dirtyFlagsLocal and 0x1401L) != 0L) {
      ratingBar.setRatingValue(ratingBarRating)
    }
    if ((dirtyFlagsLocal and 0x1005L) != 0L) {
      divider.setVisibility(dividerVisibility)
    }
    // Runs after this row's own writes, and runs even when no bit here was set, so the rating
    // binding settles in the same pass.
    ratingBar.executePendingBindings()
  }

  /**
   * True if any dirty bit is set here or if the included rating binding still has work pending.
   */
  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
    }
    if (ratingBar.hasPendingBindings()) {
      return true
    }
    return false
  }

  /**
   * Sets 0x1000 alone, which every guard matches, so the next pass rewrites every view. The rating
   * binding is invalidated as well, before the rebind is requested.
   */
  public override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1000L
    }
    ratingBar.invalidateAll()
    requestRebind()
  }

  /**
   * Each listened field id sets its own bit and returns true. Any other id returns false and
   * leaves the flags unchanged. The cast throws for a non-null object that is not an
   * ItemViewModel.
   */
  public override fun onFieldChange(fieldId: Int, `object`: Any?): Boolean {
    `object` as ItemViewModel?
    return when (fieldId) {
      // Bit 0x1 is part of every guard, so this id recomputes every value.
      0 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x1L
        }
        true
      }
      42 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x4L
        }
        true
      }
      4 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x8L
        }
        true
      }
      6 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x10L
        }
        true
      }
      8 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x20L
        }
        true
      }
      26 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x40L
        }
        true
      }
      51 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x80L
        }
        true
      }
      46 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x100L
        }
        true
      }
      35 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x200L
        }
        true
      }
      36 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x400L
        }
        true
      }
      33 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x800L
        }
        true
      }
      else -> false
    }
  }

  /**
   * Layout tables shared by every instance of this binding.
   */
  public companion object {
    @JvmField
    public val includedLayouts: IncludedLayouts = IncludedLayouts(11)

    @JvmField
    public val sViewsWithIds: SparseIntArray = SparseIntArray()

    public val viewsWithIds: SparseIntArray get() = sViewsWithIds

    /**
     * Registers rating_small_view as the include under index 1, filling slot 9, and maps one view
     * id to slot 10.
     */
    init {
      includedLayouts.setIncludes(
          1,
          arrayOf("rating_small_view"),
          intArrayOf(9),
          intArrayOf(R.layout.rating_small_view))
      sViewsWithIds.put(2131297719, 10)
    }
  }
}
