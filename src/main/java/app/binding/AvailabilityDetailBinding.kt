/*
 * Binds one ItemViewModel to a detailed item card: image, icon, tinted secondary icon, status
 * line, a date range, a description summary, a label, a feature line, price, a "Part Of" subtitle,
 * title and an included rating view. onFieldChange sets one bit of mDirtyFlags per listened field
 * id, and invalidateAll replaces the flags with 0x4000 before requesting a rebind. executeBindings
 * takes and clears the bits under the object's lock, recomputes the values whose bits are set,
 * then writes those views and finally the rating binding. Beyond plain field copies, it formats a
 * date range from the first availability window, hides blank descriptions, and chooses between a
 * day-use line, an activity-pass line or no feature line.
 */
@file:Suppress("EXPOSED_PROPERTY_TYPE")

package app.binding

import android.text.SpannableString
import android.text.Spanned
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.actions.StringHelpers
import app.binding2.BindingComponent
import app.booking.view.ItemViewModel
import androidx.databinding.ViewDataBinding.IncludedLayouts
import app.strings.StringUtils
import app.text.StringFormatter
import app.ui2.BindingAdapters
import com.seltalor.r1smobile.utilities.dates.formatDayNumber
import com.seltalor.r1smobile.utilities.dates.formatMonth
import com.seltalor.r1smobile.utilities.dates.formatMonthNumber
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.orEmpty
import com.seltalor.r1smobile.utilities.orZero
import java.util.Date
import com.seltalor.r1smobile.R

public class AvailabilityDetailBinding(
    bindingComponent: BindingComponent?,
    `view`: View,
    `avatarImage`: ImageView?,
    `icon`: ImageView?,
    `iconSecondary`: ImageView?,
    `statusText`: TextView?,
    `dateText`: TextView?,
    `summaryText`: TextView?,
    `addedOnText`: TextView?,
    `featureText`: TextView?,
    `priceText`: TextView?,
    `partOfText`: TextView?,
    `titleText`: TextView?,
    `ratingBar`: RatingBinding?
) : ContentItemBinding(
    bindingComponent,
    view,
    avatarImage,
    icon,
    iconSecondary,
    statusText,
    dateText,
    summaryText,
    addedOnText,
    featureText,
    priceText,
    partOfText,
    titleText,
    ratingBar
) {
  /**
   * Pending-change bitmask: field ids map to bit 0x1 and to bits 0x4 through 0x2000, and 0x4000
   * marks a full invalidation; every guard includes both 0x1 and 0x4000. The methods below read
   * and write it under this object's monitor.
   */
  @JvmField
  public var mDirtyFlags: Long = 0L

  /**
   * Plain accessor with no lock; writes through it skip the synchronization used everywhere else.
   */
  public var dirtyFlags: Long
    get() = mDirtyFlags
    set(value) { mDirtyFlags = value }

  /**
   * Example: onFieldChange(12) leaves 0x200, and only the 0x4201 guard passes. The description is
   * reread and written to summaryText, while its visibility (bit 0x400, field 13) is left as it
   * was.
   */
  public override fun executeBindings() {
    var dirtyFlagsLocal: Long = 0
    // Snapshot and clear happen in one locked step, so changes made during the view writes land in
    // fresh bits for the next pass.
    synchronized(this) {
      dirtyFlagsLocal = mDirtyFlags
      mDirtyFlags = 0
    }
    val itemModel: ItemViewModel? = mItemModel
    var partOfTextItemSubTitle: String? = null
    var descriptionTextItemDescription: String? = null
    var priceTextItemPrice: Spanned? = null
    var descriptionTextVisibility: Int = 0
    var ratingBarRating: SpannableString? = null
    var ratingBarVisibility: Int = 0
    var addedOnTextItemLabel: String? = null
    var dateTextAvailableDates: String? = null
    var statusTextItemAvailabilityColor: Int = 0
    var statusTextItemAvailability: Spanned? = null
    var dateTextVisibility: Int = 0
    var statusTextVisibility: Int = 0
    var titleTextItemTitle: String? = null
    // The mask 0x7ffd leaves out 0x2, which no field id sets, so flags holding only that bit
    // compute nothing.
    if ((dirtyFlagsLocal and 0x7ffdL) != 0L) {
      if ((dirtyFlagsLocal and 0x4101L) != 0L && itemModel != null) {
        partOfTextItemSubTitle = StringFormatter.concat("Part Of ", itemModel.item.subTitle)
      }
      if ((dirtyFlagsLocal and 0x4201L) != 0L && itemModel != null) {
        descriptionTextItemDescription = itemModel.item.description
      }
      if ((dirtyFlagsLocal and 0x6001L) != 0L && itemModel != null) {
        priceTextItemPrice = itemModel.item.price.orEmpty()
      }
      if ((dirtyFlagsLocal and 0x4401L) != 0L && itemModel != null) {
        // a missing or blank description hides the description text
        val description = itemModel.item.description
        // 8 is View.GONE; when the test fails, the value stays 0 and the summary remains visible.
        if (description == null || StringUtils.isBlank(description)) {
          descriptionTextVisibility = 8
        }
      }
      if ((dirtyFlagsLocal and 0x5001L) != 0L && itemModel != null) {
        ratingBarRating = itemModel.rating()
      }
      if ((dirtyFlagsLocal and 0x4801L) != 0L && itemModel != null && itemModel.item.ratingQty <= 0) {
        ratingBarVisibility = 8
      }
      if ((dirtyFlagsLocal and 0x4021L) != 0L && itemModel != null) {
        addedOnTextItemLabel = itemModel.label()
      }
      // Recomputed for field id 9 (bit 0x40), bit 0x1 or a full invalidation. If the list is null
      // or empty, or either end of the first window is null, the range text is the empty string.
      if ((dirtyFlagsLocal and 0x4041L) != 0L && itemModel != null) {
        val item = itemModel.item
        // the first availability window gives the shown date range
        val startDate: Date? = item.availableDates?.firstOrNull()?.startDate?.parseDateStringUTC(false)
        val endDate: Date? = item.availableDates?.firstOrNull()?.endDate?.parseDateStringUTC(false)
        // The format is chosen by comparing the parsed day and month numbers as integers. The same
        // day and month gives the start date alone; the same month gives start month, start day, "
        // - " and end day. Otherwise both months appear. Example: the 3rd to the 7th of one month
        // takes the second branch, with parts month, " ", "3", " - ", "7".
        dateTextAvailableDates = if (startDate != null && endDate != null) {
          if (Integer.parseInt(startDate.formatDayNumber(false))
              == Integer.parseInt(endDate.formatDayNumber(false))
              && Integer.parseInt(startDate.formatMonthNumber(false))
              == Integer.parseInt(endDate.formatMonthNumber(false))) {
            StringHelpers.concat(startDate.formatMonth(false), " ", startDate.formatDayNumber(false))
          } else if (Integer.parseInt(startDate.formatMonthNumber(false))
              == Integer.parseInt(endDate.formatMonthNumber(false))) {
            BindingText.concat(startDate.formatMonth(false), " ", startDate.formatDayNumber(false), " - ",
                endDate.formatDayNumber(false))
          } else {
            // For different months, the start month, start day, " - " and end month are built in a
            // StringBuilder, which StringHelpers.concatTo receives together with " " and the end
            // day.
            val startMonth = startDate.formatMonth(false)
            val startDay = startDate.formatDayNumber(false)
            val endMonth = endDate.formatMonth(false)
            StringHelpers.concatTo(" ", endDate.formatDayNumber(false),
                StringBuilder().append(startMonth).append(" ").append(startDay).append(" - ").append(endMonth))
          }
        } else {
          ""
        }
      }
      if ((dirtyFlagsLocal and 0x4009L) != 0L && itemModel != null) {
        statusTextItemAvailabilityColor = itemModel.item.availabilityColor
      }
      if ((dirtyFlagsLocal and 0x4005L) != 0L && itemModel != null) {
        statusTextItemAvailability = itemModel.item.availability.orEmpty()
      }
      // Only a null list hides the dates. An empty list keeps dateText visible, and its text is
      // then empty because firstOrNull returns null.
      if ((dirtyFlagsLocal and 0x4001L) != 0L && itemModel != null && itemModel.item.availableDates == null) {
        dateTextVisibility = 8
      }
      // A null availability hides the status text; any non-null value keeps it visible.
      if ((dirtyFlagsLocal and 0x4011L) != 0L && itemModel != null && itemModel.item.availability == null) {
        statusTextVisibility = 8
      }
      if ((dirtyFlagsLocal and 0x4081L) != 0L && itemModel != null) {
        titleTextItemTitle = itemModel.item.title
      }
    }
    // Runs only for bit 0x1 or 0x4000. It also applies dateTextVisibility, which is computed under
    // that same guard rather than under a field bit of its own.
    if ((dirtyFlagsLocal and 0x4001L) != 0L) {
      ItemViewModel.bindImage(avatarImage, itemModel)
      ItemViewModel.bindIcon(icon, itemModel)
      ItemViewModel.bindTint(iconSecondary, itemModel)
      ItemViewModel.bindBackground(statusText, itemModel)
      dateText.setVisibility(dateTextVisibility)
      val textView: TextView = featureText
      val item = itemModel!!.item
      // The day-use line needs more than one type of use, one of which equals "Day". Example:
      // ["Day", "Overnight"] shows it; ["Day"] alone fails the size test and falls through to the
      // activity-pass test.
      if ((item.campsiteTypeOfUse?.size).orZero() > 1 && item.campsiteTypeOfUse?.contains("Day") == true) {
        textView.setVisibility(0)
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_day_use, 0, 0, 0)
        textView.setText(R.string.availability_day_use)
      } else if (item.type == "recarea" && item.activitypassCount != 0) {
        textView.setVisibility(0)
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_activity_pass, 0, 0, 0)
        textView.setText(R.string.availability_passes_available)
      } else {
        textView.setVisibility(8)
      }
    }
    // Status text, color and visibility each have their own bit (fields 4, 6 and 8), so each can
    // change alone.
    if ((dirtyFlagsLocal and 0x4005L) != 0L) {
      BindingAdapters.setText(statusText, statusTextItemAvailability)
    }
    if ((dirtyFlagsLocal and 0x4009L) != 0L) {
      statusText.setTextColor(statusTextItemAvailabilityColor)
    }
    if ((dirtyFlagsLocal and 0x4011L) != 0L) {
      statusText.setVisibility(statusTextVisibility)
    }
    if ((dirtyFlagsLocal and 0x4041L) != 0L) {
      BindingAdapters.setText(dateText, dateTextAvailableDates)
    }
    if ((dirtyFlagsLocal and 0x4201L) != 0L) {
      BindingAdapters.setText(summaryText, descriptionTextItemDescription)
    }
    if ((dirtyFlagsLocal and 0x4401L) != 0L) {
      summaryText.setVisibility(descriptionTextVisibility)
    }
    if ((dirtyFlagsLocal and 0x4021L) != 0L) {
      BindingAdapters.setText(addedOnText, addedOnTextItemLabel)
    }
    if ((dirtyFlagsLocal and 0x6001L) != 0L) {
      BindingAdapters.setText(priceText, priceTextItemPrice)
    }
    if ((dirtyFlagsLocal and 0x4101L) != 0L) {
      BindingAdapters.setText(partOfText, partOfTextItemSubTitle)
    }
    if ((dirtyFlagsLocal and 0x4081L) != 0L) {
      BindingAdapters.setText(titleText, titleTextItemTitle)
    }
    if ((dirtyFlagsLocal and 0x4801L) != 0L) {
      ratingBar.ratingLayout.setVisibility(ratingBarVisibility)
    }
    if ((dirtyFlagsLocal and 0x5001L) != 0L) {
      ratingBar.setRatingValue(ratingBarRating)
    }
    // Runs after this card's writes, and runs even when no bit was set, so the included rating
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
   * Sets 0x4000 alone, which every guard matches. The rating binding is invalidated too, before
   * the rebind is requested.
   */
  public override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4000L
    }
    ratingBar.invalidateAll()
    requestRebind()
  }

  /**
   * Each listened field id sets its own bit and returns true. Unknown ids return false and change
   * nothing. The cast throws for a non-null object that is not an ItemViewModel.
   */
  public override fun onFieldChange(fieldId: Int, `object`: Any?): Boolean {
    `object` as ItemViewModel?
    return when (fieldId) {
      0 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x1L
        }
        true
      }
      4 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x4L
        }
        true
      }
      6 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x8L
        }
        true
      }
      8 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x10L
        }
        true
      }
      26 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x20L
        }
        true
      }
      9 -> {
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
      12 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x200L
        }
        true
      }
      13 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x400L
        }
        true
      }
      35 -> {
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
      else -> false
    }
  }

  public companion object {
    @JvmField
    public val includedLayouts: IncludedLayouts = IncludedLayouts(15)

    @JvmField
    public val sViewsWithIds: SparseIntArray = SparseIntArray()

    public val viewsWithIds: SparseIntArray get() = sViewsWithIds

    /**
     * Registers rating_small_view as the include under index 1, filling slot 13, and maps one view
     * id to slot 14.
     */
    init {
      includedLayouts.setIncludes(
          1,
          arrayOf("rating_small_view"),
          intArrayOf(13),
          intArrayOf(R.layout.rating_small_view))
      sViewsWithIds.put(2131297719, 14)
    }
  }
}
