/*
 * Binds a ReservationItemModel to a reservation card layout. The constructor maps the inflated
 * views into an array of slots. executeBindings copies the item's texts, visibility choices and
 * images into those views, and handleCallback turns taps into reservation tasks or a details
 * request. onFieldChange ORs one dirty bit per observed item property into mDirtyFlags, and
 * invalidateAll sets bit 0x20000 to force a full pass. executeBindings takes and clears that
 * bitmask under the object's lock, then updates only the views whose mask overlaps it. Bit 0x20000
 * is in every mask, and bit 0x1 (the item itself) is in every mask except the one that attaches
 * click listeners.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding2.BindingMapper
import callback.ClickHandler
import callback.ClickListener
import app.cart.ReservationActionTask
import app.cart.ReservationItemModel
import app.coroutines.CoroutineLauncher
import app.imageloader.ImageLoader
import app.ui2.BindingAdapters
import com.seltalor.r1smobile.activities.cart.OrderConfirmationActivity
import com.seltalor.r1smobile.model.belbenorReservationStatus
import com.seltalor.r1smobile.R

/**
 * Each slot of the array filled by BindingMapper is cast to the view type the base class expects
 * at that position. Slot 0, the root ConstraintLayout, is not passed to the base class, and a slot
 * holding another view type makes its cast throw.
 */
class ReservationDetailBinding private constructor(
    view: View,
    bindings: Array<Any?>,
) : ViewDataBindingBase(null, view,
    bindings[22] as ConstraintLayout,
    bindings[24] as Button,
    bindings[2] as ImageView,
    bindings[18] as ImageView,
    bindings[21] as RecyclerView,
    bindings[7] as TextView,
    bindings[9] as TextView,
    bindings[11] as TextView,
    bindings[13] as TextView,
    bindings[15] as TextView,
    bindings[17] as TextView,
    bindings[6] as TextView,
    bindings[8] as TextView,
    bindings[10] as TextView,
    bindings[12] as TextView,
    bindings[14] as TextView,
    bindings[16] as TextView,
    bindings[3] as TextView,
    bindings[20] as TextView,
    bindings[1] as TextView,
    bindings[5] as TextView,
    bindings[4] as TextView,
    bindings[19] as View,
    bindings[23] as Button), ClickHandler {

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(2131296766, 25)
            sViewsWithIds.put(R.id.middle_guideline, 26)
            sViewsWithIds.put(R.id.card_bottom_divider, 27)
            sViewsWithIds.put(2131296961, 28)
            sViewsWithIds.put(2131297764, 29)
            sViewsWithIds.put(2131297223, 30)
            sViewsWithIds.put(2131297774, 31)
        }
    }

    /**
     * Starts with every bit set until init calls invalidateAll, which overwrites the value with
     * 0x20000.
     */
    @JvmField
    var mDirtyFlags: Long = -1L
    /**
     * Reads and writes mDirtyFlags directly, without the lock that executeBindings, invalidateAll
     * and onFieldChange take around it.
     */
    var dirtyFlags: Long
        get() = mDirtyFlags
        set(value) {
            mDirtyFlags = value
        }
    /**
     * Each listener carries the id that handleCallback switches on: executeBindings attaches id 3
     * to actionButton, id 2 to button and id 1 to orderCardIcon.
     */
    @JvmField
    val mCallback3: ClickListener
    @JvmField
    val mCallback2: ClickListener
    @JvmField
    val mCallback1: ClickListener

    /**
     * mapBindings fills 32 slots from the view tree, using sViewsWithIds for the views listed
     * there, and the private constructor then casts them.
     */
    constructor(view: View) : this(view, BindingMapper.mapBindings(view, 32, null, sViewsWithIds))

    /**
     * The callbacks are created before invalidateAll, so they already exist when the first pass
     * attaches them to the views.
     */
    init {
        belbenorLayout.setTag(null)
        actionButton.setTag(null)
        orderCardIcon.setTag(null)
        qrImage.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        selectionsRecyclerView.setTag(null)
        startDate.setTag(null)
        endDate.setTag(null)
        holder.setTag(null)
        groupSize.setTag(null)
        vehicleCount.setTag(null)
        duration.setTag(null)
        startDateText.setTag(null)
        endDateText.setTag(null)
        holderText.setTag(null)
        groupSizeText.setTag(null)
        vehicleCountText.setTag(null)
        durationText.setTag(null)
        typeLabel.setTag(null)
        selectionsHeader.setTag(null)
        orderNumber.setTag(null)
        subtitle.setTag(null)
        title.setTag(null)
        selectionsDivider.setTag(null)
        button.setTag(null)
        setRootTag(view)
        mCallback3 = ClickListener(this, 3)
        mCallback2 = ClickListener(this, 2)
        mCallback1 = ClickListener(this, 1)
        invalidateAll()
    }

    /**
     * A tap is ignored when no item is bound. For ids 2 and 3, it is also ignored when the item
     * has no listener.
     */
    override fun handleCallback(callbackId: Int) {
        when (callbackId) {
            // The listener must be an OrderConfirmationActivity, or the cast throws. The task runs
            // in a coroutine on that activity's lifecycleScope, so it is tied to the activity's
            // lifecycle.
            3 -> {
                val item = this.item
                if (item != null) {
                    val listener = item.listener
                    if (listener != null) {
                        val reservation = item.reservation
                        val activity = listener as OrderConfirmationActivity
                        CoroutineLauncher.launch(activity.lifecycleScope, null, 0, ReservationActionTask(activity, reservation, null, 0), 3)
                    }
                }
            }
            // Same path as id 3. The only difference is the last ReservationActionTask argument,
            // which is 1 instead of 0.
            2 -> {
                val item = this.item
                if (item != null) {
                    val listener = item.listener
                    if (listener != null) {
                        val reservation = item.reservation
                        val activity = listener as OrderConfirmationActivity
                        CoroutineLauncher.launch(activity.lifecycleScope, null, 0, ReservationActionTask(activity, reservation, null, 1), 3)
                    }
                }
            }
            1 -> {
                val item = this.item
                item?.openDetails()
            }
        }
    }

    /**
     * Computes new values only for the dirty bits that are set, then pushes each value into its
     * view under the same mask. A view whose bits are clear keeps its old text and visibility.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        // The flags are copied and cleared under the lock. A bit that onFieldChange sets while
        // this pass runs stays in mDirtyFlags and triggers the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val item: ReservationItemModel? = this.item
        var startDateValue: String? = null
        var endDateValue: String? = null
        var holderValue: String? = null
        var groupSizeValue: String? = null
        var vehicleCountValue: String? = null
        var durationValue: String? = null
        var startDateLabel: String? = null
        var endDateLabel: String? = null
        var primaryOccupantLabel: String? = null
        var groupSizeLabel: String? = null
        var vehicleCountLabel: String? = null
        var durationLabel: String? = null
        var typeLabelValue: String? = null
        var subtitleValue: String? = null
        var titleValue: String? = null
        var orderIdText: String? = null
        // These keep 0 (View.VISIBLE) unless the 0x20001 block below sets them. They are applied
        // to the views only under that same mask.
        var startDateVisibility = 0
        var endDateVisibility = 0
        var holderVisibility = 0
        var groupSizeVisibility = 0
        var vehicleCountVisibility = 0
        var durationVisibility = 0
        var selectionsVisibility = 0
        var belbenorVisibility = 0
        var qrVisibility = 0
        // 0x3ffff covers bits 0–17, which are all the bits that onFieldChange and invalidateAll
        // can set.
        if (dirtyFlags and 0x3ffffL != 0L) {
            // With no item, the value stays null and is bound to its view as null text.
            if (dirtyFlags and 0x20041L != 0L && item != null) {
                startDateValue = item.getStartDateText()
            }
            if (dirtyFlags and 0x20401L != 0L && item != null) {
                holderValue = item.getHolderText()
            }
            if (dirtyFlags and 0x20005L != 0L && item != null) {
                typeLabelValue = item.getTypeLabel()
            }
            if (dirtyFlags and 0x24001L != 0L && item != null) {
                vehicleCountValue = item.getVehicleCountText()
            }
            // Visibility is recomputed only when the item itself changed or everything was
            // invalidated. A change to a single label property updates that label's text but not
            // its row's visibility.
            if (dirtyFlags and 0x20001L != 0L) {
                var hasVehicleCountLabel = false
                var hasPrimaryOccupantLabel = false
                var showStartDate = false
                var hasLotterySelections = false
                var hasDurationLabel = false
                var hasGroupSizeLabel = false
                var showEndDate = false
                var hasQrImage = false
                if (item != null) {
                    hasVehicleCountLabel = item.getVehicleCountLabel().length > 0
                    hasPrimaryOccupantLabel = item.getPrimaryOccupantLabel().length > 0
                    // Example: an item with lottery selections hides the start and end date rows
                    // even when their labels are non-empty, and shows the selections list, header
                    // and divider.
                    showStartDate = !item.hasLotterySelections() && item.getStartDateLabelText().length > 0
                    hasLotterySelections = item.hasLotterySelections()
                    hasDurationLabel = item.getDurationLabel().length > 0
                    hasGroupSizeLabel = item.getGroupSizeLabel().length > 0
                    showEndDate = !item.hasLotterySelections() && item.getEndDateLabelText().length > 0
                    val qrImageURL = item.reservation.qrImageURL
                    // A null or empty URL gives 8 (View.GONE) for the QR image.
                    hasQrImage = !(qrImageURL == null || qrImageURL.length == 0)
                    // Shown only when the reservation's inventoryType equals
                    // belbenorReservationStatus, and gone otherwise, including when there is no
                    // item.
                    belbenorVisibility = if (item.reservation.inventoryType == belbenorReservationStatus) 0 else 8
                }
                // Record which branch each condition took in the bits above 0x20000
                if (dirtyFlags and 0x20001L != 0L) {
                    dirtyFlags = dirtyFlags or (if (hasVehicleCountLabel) 0x800000L else 0x400000L)
                }
                if (dirtyFlags and 0x20001L != 0L) {
                    dirtyFlags = dirtyFlags or (if (hasPrimaryOccupantLabel) 0x20000000L else 0x10000000L)
                }
                if (dirtyFlags and 0x20001L != 0L) {
                    dirtyFlags = dirtyFlags or (if (showStartDate) 0x200000000L else 0x100000000L)
                }
                if (dirtyFlags and 0x20001L != 0L) {
                    dirtyFlags = dirtyFlags or (if (hasLotterySelections) 0x8000000L else 0x4000000L)
                }
                if (dirtyFlags and 0x20001L != 0L) {
                    dirtyFlags = dirtyFlags or (if (hasDurationLabel) 0x80000L else 0x40000L)
                }
                if (dirtyFlags and 0x20001L != 0L) {
                    dirtyFlags = dirtyFlags or (if (hasGroupSizeLabel) 0x80000000L else 0x40000000L)
                }
                if (dirtyFlags and 0x20001L != 0L) {
                    dirtyFlags = dirtyFlags or (if (showEndDate) 0x2000000L else 0x1000000L)
                }
                if (dirtyFlags and 0x20001L != 0L) {
                    dirtyFlags = dirtyFlags or (if (hasQrImage) 0x200000L else 0x100000L)
                }
                // A label view and its value view share one visibility, so each row appears or
                // disappears as a whole.
                vehicleCountVisibility = if (hasVehicleCountLabel) 0 else 8
                holderVisibility = if (hasPrimaryOccupantLabel) 0 else 8
                startDateVisibility = if (showStartDate) 0 else 8
                selectionsVisibility = if (hasLotterySelections) 0 else 8
                durationVisibility = if (hasDurationLabel) 0 else 8
                groupSizeVisibility = if (hasGroupSizeLabel) 0 else 8
                endDateVisibility = if (showEndDate) 0 else 8
                qrVisibility = if (hasQrImage) 0 else 8
            }
            if (dirtyFlags and 0x22001L != 0L && item != null) {
                vehicleCountLabel = item.getVehicleCountLabel()
            }
            if (dirtyFlags and 0x20201L != 0L && item != null) {
                primaryOccupantLabel = item.getPrimaryOccupantLabel()
            }
            if (dirtyFlags and 0x20009L != 0L && item != null) {
                titleValue = item.getTitleText()
            }
            if (dirtyFlags and 0x20021L != 0L && item != null) {
                startDateLabel = item.getStartDateLabelText()
            }
            if (dirtyFlags and 0x20101L != 0L && item != null) {
                endDateValue = item.getEndDateText()
            }
            if (dirtyFlags and 0x21001L != 0L && item != null) {
                groupSizeValue = item.getGroupSizeText()
            }
            if (dirtyFlags and 0x30001L != 0L && item != null) {
                durationValue = item.getDurationText()
            }
            if (dirtyFlags and 0x20011L != 0L && item != null) {
                subtitleValue = item.getSubtitleText()
            }
            if (dirtyFlags and 0x20801L != 0L && item != null) {
                groupSizeLabel = item.getGroupSizeLabel()
            }
            if (dirtyFlags and 0x20081L != 0L && item != null) {
                endDateLabel = item.getEndDateLabelText()
            }
            if (dirtyFlags and 0x28001L != 0L && item != null) {
                durationLabel = item.getDurationLabel()
            }
            // Example: with no item, the format receives a null orderId. With an item whose
            // reservation has no orderId, it receives "".
            if (dirtyFlags and 0x20003L != 0L) {
                var orderId: String? = null
                if (item != null) {
                    orderId = item.reservation.orderId ?: ""
                }
                // The string is looked up through the orderNumber view's resources.
                orderIdText = orderNumber.resources.getString(R.string.order_number_format, orderId)
            }
        }
        // Images and selections are rebound only on this mask, so the type icon, card icon and
        // selection list follow only whole-item changes.
        if (dirtyFlags and 0x20001L != 0L) {
            belbenorLayout.setVisibility(belbenorVisibility)
            ReservationItemModel.bindEntityImage(orderCardIcon, item)
            qrImage.setVisibility(qrVisibility)
            // With no item or a null URL, the fallback drawable is loaded into the QR image
            // instead.
            val qrImageURL = item?.reservation?.qrImageURL
            if (qrImageURL != null) {
                ImageLoader.get().load(qrImageURL).into(qrImage, null)
            } else {
                ImageLoader.get().load(R.drawable.image_fallback).into(qrImage, null)
            }
            selectionsRecyclerView.setVisibility(selectionsVisibility)
            ReservationItemModel.bindSelections(selectionsRecyclerView, item)
            startDate.setVisibility(startDateVisibility)
            endDate.setVisibility(endDateVisibility)
            holder.setVisibility(holderVisibility)
            groupSize.setVisibility(groupSizeVisibility)
            vehicleCount.setVisibility(vehicleCountVisibility)
            duration.setVisibility(durationVisibility)
            startDateText.setVisibility(startDateVisibility)
            endDateText.setVisibility(endDateVisibility)
            holderText.setVisibility(holderVisibility)
            groupSizeText.setVisibility(groupSizeVisibility)
            vehicleCountText.setVisibility(vehicleCountVisibility)
            durationText.setVisibility(durationVisibility)
            ReservationItemModel.bindTypeIcon(typeLabel, item)
            selectionsHeader.setVisibility(selectionsVisibility)
            selectionsDivider.setVisibility(selectionsVisibility)
        }
        // Listeners are attached only when invalidateAll has run, not on item changes. They read
        // this.item at tap time, so they stay correct after the item is replaced.
        if (dirtyFlags and 0x20000L != 0L) {
            actionButton.setOnClickListener(mCallback3)
            orderCardIcon.setOnClickListener(mCallback1)
            button.setOnClickListener(mCallback2)
        }
        // Example: onFieldChange(14) sets 0x40, which matches only this mask among the text
        // updates, so only startDate's text is rebound.
        if (dirtyFlags and 0x20041L != 0L) {
            BindingAdapters.bindText(startDate, startDateValue)
        }
        if (dirtyFlags and 0x20101L != 0L) {
            BindingAdapters.bindText(endDate, endDateValue)
        }
        if (dirtyFlags and 0x20401L != 0L) {
            BindingAdapters.bindText(holder, holderValue)
        }
        if (dirtyFlags and 0x21001L != 0L) {
            BindingAdapters.bindText(groupSize, groupSizeValue)
        }
        if (dirtyFlags and 0x24001L != 0L) {
            BindingAdapters.bindText(vehicleCount, vehicleCountValue)
        }
        if (dirtyFlags and 0x30001L != 0L) {
            BindingAdapters.bindText(duration, durationValue)
        }
        if (dirtyFlags and 0x20021L != 0L) {
            BindingAdapters.bindText(startDateText, startDateLabel)
        }
        if (dirtyFlags and 0x20081L != 0L) {
            BindingAdapters.bindText(endDateText, endDateLabel)
        }
        if (dirtyFlags and 0x20201L != 0L) {
            BindingAdapters.bindText(holderText, primaryOccupantLabel)
        }
        if (dirtyFlags and 0x20801L != 0L) {
            BindingAdapters.bindText(groupSizeText, groupSizeLabel)
        }
        if (dirtyFlags and 0x22001L != 0L) {
            BindingAdapters.bindText(vehicleCountText, vehicleCountLabel)
        }
        if (dirtyFlags and 0x28001L != 0L) {
            BindingAdapters.bindText(durationText, durationLabel)
        }
        if (dirtyFlags and 0x20005L != 0L) {
            BindingAdapters.bindText(typeLabel, typeLabelValue)
        }
        if (dirtyFlags and 0x20003L != 0L) {
            BindingAdapters.bindText(orderNumber, orderIdText)
        }
        if (dirtyFlags and 0x20011L != 0L) {
            BindingAdapters.bindText(subtitle, subtitleValue)
        }
        if (dirtyFlags and 0x20009L != 0L) {
            BindingAdapters.bindText(title, titleValue)
        }
    }

    /**
     * Reports true while any bit is set, including the initial all-ones value.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Replaces the flags rather than ORing into them. Bit 0x20000 alone matches every update mask,
     * so the next pass redoes every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20000L
        }
        requestRebind()
    }

    /**
     * object must be null or a ReservationItemModel, or the cast throws.
     */
    override fun onFieldChange(fieldId: Int, `object`: Any?): Boolean {
        `object` as ReservationItemModel?
        // Each observed property id of the item marks its own dirty bit
        val flag = when (fieldId) {
            // Id 0 stands for the item as a whole. Its bit appears in every computation mask, so
            // it refreshes all texts, visibilities and images.
            0 -> 0x1L
            31 -> 0x2L
            26 -> 0x4L
            51 -> 0x8L
            45 -> 0x10L
            20 -> 0x20L
            14 -> 0x40L
            21 -> 0x80L
            15 -> 0x100L
            22 -> 0x200L
            16 -> 0x400L
            23 -> 0x800L
            17 -> 0x1000L
            24 -> 0x2000L
            18 -> 0x4000L
            25 -> 0x8000L
            19 -> 0x10000L
            else -> return false
        }
        // ORing lets changes accumulate before a pass. Example: ids 22 then 16 give 0x600, so
        // holderText and holder are rebound together.
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or flag
        }
        return true
    }
}
