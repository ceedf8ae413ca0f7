/*
 * Binds one reservation card on the cart review screen to a fixed set of views, taking text and
 * visibility from the ReservationItemModel held in bindingController. onFieldChange turns a
 * changed field id into a bit in dirtyFlags under a lock, and invalidateAll sets bit 0x10000.
 * executeBindings then takes and clears those bits and rewrites only the views whose mask overlaps
 * them. Bit 0x1 (field id 0) and bit 0x10000 are in every mask, so either one refreshes the whole
 * card, while each of bits 0x2–0x8000 refreshes one text view. Four click listeners built in init
 * send taps to handleClick, which reads bindingController again at click time.
 */
package app.binding

import app.pass.ItemTypeAdapter
import android.content.Context
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui2.BindingAdapters
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import callback.ClickHandler
import callback.ClickListener
import app.cart.ReservationItemModel
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.cart.CartReviewActivity
import com.seltalor.r1smobile.model.donationReservationType
import com.seltalor.r1smobile.model.lotteryCampingReservationType
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.orZero
import app.search.ui.DialogClickListener
import lineitems.ReservationLineItem
import app.account.callbacks.DialogDismissListener
import app.binding2.BindingMapper.mapBindings

/**
 * Data binding for a reservation card on the cart review screen.
 */
@Suppress("CyclomaticComplexMethod", "LargeClass", "TooManyFunctions")
class CartReviewBinding private constructor(
    rootView: View,
    bindings: Array<Any?>
) : ReservationBindingBase(
        null,
        rootView,
        bindings[22] as Button,
        bindings[23] as Button,
        bindings[2] as ImageView,
        bindings[1] as LinearLayout,
        bindings[20] as RecyclerView,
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
        bindings[19] as TextView,
        bindings[5] as TextView,
        bindings[4] as TextView,
        bindings[18] as View
    ),
    ClickHandler {
    /**
     * Pending-change bits: 0x1–0x8000 come from onFieldChange and 0x10000 from invalidateAll.
     * After init, every method in this class reads or writes it only inside synchronized(this);
     * executeBindings works on a local copy.
     */
    @JvmField
    var dirtyFlags: Long

    /**
     * Built with id 4 and attached to removeButton; handleClick answers id 4 with the
     * remove-confirmation dialog.
     */
    @JvmField
    val removeItemListener: ClickListener
    /**
     * Built with id 3 and attached to modifyButton; handleClick answers id 3 with toggleModify.
     */
    @JvmField
    val checkoutClickListener: ClickListener
    /**
     * Built with id 2 and attached to entityImage; handleClick answers id 2 with openDetails.
     */
    @JvmField
    val clearCartListener: ClickListener
    /**
     * Built with id 1 and attached to errorsLayout; handleClick answers id 1 with toggleModify,
     * the same as id 3.
     */
    @JvmField
    val viewCartListener: ClickListener

    init {
        // -1 sets every bit, so hasPendingBindings reports true during construction; invalidateAll
        // at the end of init replaces this with 0x10000.
        dirtyFlags = -1
        // Tags on the bound views are cleared, and only the root receives a tag, through
        // setRootTag.
        modifyButton.setTag(null)
        removeButton.setTag(null)
        entityImage.setTag(null)
        errorsLayout.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        selectionsList.setTag(null)
        lineItemsList.setTag(null)
        startDateTextView.setTag(null)
        endDateTextView.setTag(null)
        holderTextView.setTag(null)
        groupSizeTextView.setTag(null)
        vehicleCountTextView.setTag(null)
        durationTextView.setTag(null)
        startDateLabelView.setTag(null)
        endDateLabelView.setTag(null)
        primaryOccupantLabelView.setTag(null)
        groupSizeLabelView.setTag(null)
        vehicleCountLabelView.setTag(null)
        durationLabelView.setTag(null)
        typeLabelView.setTag(null)
        selectionsTitleView.setTag(null)
        subtitleView.setTag(null)
        titleView.setTag(null)
        selectionsDivider.setTag(null)
        setRootTag(rootView)
        // The ids 1–4 given here are the values handleClick switches on, so a new listener needs a
        // matching branch there. The listeners are only attached to views in a pass where bit
        // 0x10000 is set.
        viewCartListener = ClickListener(this, 1)
        clearCartListener = ClickListener(this, 2)
        checkoutClickListener = ClickListener(this, 3)
        removeItemListener = ClickListener(this, 4)
        invalidateAll()
    }

    /**
     * mapBindings fills a 30-slot array from the inflated view and places the views listed in
     * sViewsWithIds at their mapped slots. The primary constructor casts slots 0–23 to fixed
     * types, so a layout change that moves or retypes a view fails here with a cast exception.
     */
    constructor(view: View) : this(view, mapBindings(view, 30, null, sViewsWithIds))

    /**
     * Returns true while any bit is set, including bits that onFieldChange adds after
     * executeBindings has taken its snapshot.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Assigns only 0x10000 rather than OR-ing it in, which drops pending field bits. That is
     * enough because every mask in executeBindings includes 0x10000, so the next pass rewrites all
     * views and attaches the listeners again.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x10000L
        }
        requestRebind()
    }

    /**
     * Returns true when the id is tracked and false for any other id, leaving dirtyFlags unchanged
     * in that case. Example: fieldId 24 sets 0x1000, and the next pass rewrites
     * vehicleCountLabelView through mask 0x11001.
     */
    override fun onFieldChange(
        fieldId: Int,
        `object`: Any?
    ): Boolean {
        // The cast throws if the notifying object is not a ReservationItemModel; a null object
        // passes.
        `object` as ReservationItemModel?
        val flag = when (fieldId) {
            0 -> 0x1L
            26 -> 0x2L
            51 -> 0x4L
            45 -> 0x8L
            20 -> 0x10L
            14 -> 0x20L
            21 -> 0x40L
            15 -> 0x80L
            22 -> 0x100L
            16 -> 0x200L
            23 -> 0x400L
            17 -> 0x800L
            24 -> 0x1000L
            18 -> 0x2000L
            25 -> 0x4000L
            19 -> 0x8000L
            else -> return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or flag
        }
        return true
    }

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun executeBindings() {
        // The bits are copied and cleared in one locked step, so changes that arrive while this
        // pass runs stay pending for the next one.
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        // Every local below keeps null or 0 when the model is null. Because View.VISIBLE is 0,
        // visibilityErrors and visibilityModifyMode then stay visible, while the other rows become
        // GONE because their booleans stay false.
        val model = bindingController
        var startDateText: String? = null
        var holderText: String? = null
        var typeLabel: String? = null
        var vehicleCountText: String? = null
        var vehicleCountLabel: String? = null
        var primaryOccupantLabel: String? = null
        var reservationTitle: String? = null
        var startDateLabel: String? = null
        var endDateText: String? = null
        var groupSizeText: String? = null
        var durationText: String? = null
        var reservationSubtitle: String? = null
        var groupSizeLabel: String? = null
        var endDateLabel: String? = null
        var durationLabel: String? = null
        var visibilityErrors = 0
        var visibilityModifyMode = 0
        var visibilityVehicleCount = 0
        var visibilityPrimaryOccupant = 0
        var visibilityDuration = 0
        var visibilityGroupSize = 0
        var visibilityEndDate = 0
        var visibilityStartDate = 0
        var visibilitySelections = 0
        // The body runs only if one of the 17 tracked bits, 0x1 through 0x10000, is set.
        if ((dirtyFlags and 0x1ffffL) != 0L) {
            // Visibilities are recomputed only for bit 0x1 or 0x10000. A change to a single label,
            // such as bit 0x1000, updates that label's text but not whether its row shows.
            val flagsOne = dirtyFlags and 0x10001L
            if (flagsOne != 0L) {
                var showEndDate = false
                var showVehicleCount = false
                var showPrimaryOccupant = false
                var showStartDate = false
                var hasSelections = false
                var showDuration = false
                var showGroupSize = false
                if (model != null) {
                    val errors = model.reservation.errors
                    // The errors layout shows only when the reservation reports at least one
                    // error; a null error list counts as none.
                    visibilityErrors = if (orZero(errors?.size) > 0) View.VISIBLE else View.GONE
                    showVehicleCount = model.vehicleCountLabel.length > 0
                    showPrimaryOccupant = model.primaryOccupantLabel.length > 0
                    // The start and end dates show only when the model has no selections and the
                    // matching label is non-empty; with selections, the selections list, its title
                    // and its divider show instead.
                    showStartDate = !model.hasSelections && model.startDateLabel.length > 0
                    hasSelections = model.hasSelections
                    val reservation = model.reservation
                    // The modify button is hidden for the lottery camping and donation inventory
                    // types and shown for every other type.
                    visibilityModifyMode =
                        if (reservation.inventoryType != lotteryCampingReservationType &&
                            reservation.inventoryType != donationReservationType
                        ) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    showDuration = model.durationLabel.length > 0
                    showGroupSize = model.groupSizeLabel.length > 0
                    showEndDate = !model.hasSelections && model.endDateLabel.length > 0
                }
                // Branch flags recorded for each conditional visibility.
                if (flagsOne != 0L) {
                    dirtyFlags = dirtyFlags or if (showVehicleCount) 0x100000L else 0x80000L
                }
                if ((dirtyFlags and 0x10001L) != 0L) {
                    dirtyFlags = dirtyFlags or if (showPrimaryOccupant) 0x4000000L else 0x2000000L
                }
                if ((dirtyFlags and 0x10001L) != 0L) {
                    dirtyFlags = dirtyFlags or if (showStartDate) 0x40000000L else 0x20000000L
                }
                if ((dirtyFlags and 0x10001L) != 0L) {
                    dirtyFlags = dirtyFlags or if (hasSelections) 0x1000000L else 0x800000L
                }
                if ((dirtyFlags and 0x10001L) != 0L) {
                    dirtyFlags = dirtyFlags or if (showDuration) 0x40000L else 0x20000L
                }
                if ((dirtyFlags and 0x10001L) != 0L) {
                    dirtyFlags = dirtyFlags or if (showGroupSize) 0x10000000L else 0x8000000L
                }
                if ((dirtyFlags and 0x10001L) != 0L) {
                    dirtyFlags = dirtyFlags or if (showEndDate) 0x400000L else 0x200000L
                }
                // Each row's label view and value view share one visibility, so an empty label
                // hides both.
                visibilityVehicleCount = if (showVehicleCount) View.VISIBLE else View.GONE
                visibilityPrimaryOccupant = if (showPrimaryOccupant) View.VISIBLE else View.GONE
                visibilityStartDate = if (showStartDate) View.VISIBLE else View.GONE
                visibilitySelections = if (hasSelections) View.VISIBLE else View.GONE
                visibilityDuration = if (showDuration) View.VISIBLE else View.GONE
                visibilityGroupSize = if (showGroupSize) View.VISIBLE else View.GONE
                visibilityEndDate = if (showEndDate) View.VISIBLE else View.GONE
            }
            // Each value is read only when its own field bit, bit 0x1 or bit 0x10000 is set. For
            // example, mask 0x10021 ties startDateText to field id 14 (0x20), and mask 0x10003
            // ties typeLabel to field id 26 (0x2).
            val flagsZeroZeroTwoZeroOne = dirtyFlags and 0x10021L
            if (flagsZeroZeroTwoZeroOne != 0L) {
                startDateText = model?.startDateText
            }
            val flagsTwoZeroOneZeroOne = dirtyFlags and 0x10201L
            if (flagsTwoZeroOneZeroOne != 0L) {
                holderText = model?.holderText
            }
            val flagsTwo = dirtyFlags and 0x10003L
            if (flagsTwo != 0L) {
                typeLabel = model?.typeLabel
            }
            val flagsTwoOneOne = dirtyFlags and 0x12001L
            if (flagsTwoOneOne != 0L) {
                vehicleCountText = model?.vehicleCountText
            }
            val flagsTwoSevenZeroOne = dirtyFlags and 0x11001L
            if (flagsTwoSevenZeroOne != 0L) {
                vehicleCountLabel = model?.vehicleCountLabel
            }
            val flagsZeroOneZeroOne = dirtyFlags and 0x10101L
            if (flagsZeroOneZeroOne != 0L) {
                primaryOccupantLabel = model?.primaryOccupantLabel
            }
            val flagsFive = dirtyFlags and 0x10005L
            if (flagsFive != 0L) {
                reservationTitle = model?.title
            }
            val flagsOneOne = dirtyFlags and 0x10011L
            if (flagsOneOne != 0L) {
                startDateLabel = model?.startDateLabel
            }
            val flagsZeroZeroOneZeroEight = dirtyFlags and 0x10081L
            if (flagsZeroZeroOneZeroEight != 0L) {
                endDateText = model?.endDateText
            }
            val flagsTenEightZeroOne = dirtyFlags and 0x10801L
            if (flagsTenEightZeroOne != 0L) {
                groupSizeText = model?.groupSizeText
            }
            val flagsTwoSixOne = dirtyFlags and 0x18001L
            if (flagsTwoSixOne != 0L) {
                durationText = model?.durationText
            }
            val flagsNine = dirtyFlags and 0x10009L
            if (flagsNine != 0L) {
                reservationSubtitle = model?.subtitle
            }
            val flagsFourZeroFourZeroOne = dirtyFlags and 0x10401L
            if (flagsFourZeroFourZeroOne != 0L) {
                groupSizeLabel = model?.groupSizeLabel
            }
            val flagsZeroZeroOneZeroFour = dirtyFlags and 0x10041L
            if (flagsZeroZeroOneZeroFour != 0L) {
                endDateLabel = model?.endDateLabel
            }
            val flagsFourZeroOne = dirtyFlags and 0x14001L
            if (flagsFourZeroOne != 0L) {
                durationLabel = model?.durationLabel
            }
            // Listeners are attached only on a full invalidation, not when the model changes,
            // because handleClick looks up bindingController at click time.
            val flagsZeroOneZeroZero = dirtyFlags and 0x10000L
            if (flagsZeroOneZeroZero != 0L) {
                modifyButton.setOnClickListener(checkoutClickListener)
                removeButton.setOnClickListener(removeItemListener)
                entityImage.setOnClickListener(clearCartListener)
                errorsLayout.setOnClickListener(viewCartListener)
            }

            // The full refresh runs when field 0 changes or after invalidateAll. It sets the
            // visibilities, binds the entity image and selections, and rebuilds the line-item
            // list.
            val isVisibleHasErrors = dirtyFlags and 0x10001L
            if (isVisibleHasErrors != 0L) {
                modifyButton.visibility = visibilityModifyMode
                ReservationItemModel.bindEntityImage(entityImage, model)
                errorsLayout.visibility = visibilityErrors
                selectionsList.visibility = visibilitySelections
                ReservationItemModel.bindSelections(selectionsList, model)
                // Rows are added in pairs: a description row, then an amount row built with the
                // extra argument 5. Example: description "Site" with quantity 2 gives "Site x 2 ".
                // A null or zero quantity gives just "Site", a null description gives an empty
                // label, and a null subtotal shows "$0.0".
                val lineItems = mutableListOf<ReservationLineItem>()
                val rModel = model?.reservation
                val lines = rModel?.cartLineItems
                if (lines != null) {
                    lines.forEach {
                        val label = it.description ?: ""
                        val desc = if (orZero(it.quantity) > 0) {
                            label + " x " + it.quantity + " "
                        } else {
                            label
                        }
                        lineItems.add(ReservationLineItem(desc))
                        val subtotal = it.subtotal
                        val subtotal1 = subtotal?.let { formatToMoney(it) } ?: "$0.0"
                        lineItems.add(ReservationLineItem(subtotal1, 5))
                    }
                }
                // These two rows are always added, so a reservation without cart lines still shows
                // a bold Subtotal row. A null total gives an empty bold amount.
                lineItems.add(ReservationLineItem("<b>Subtotal</b>"))
                val total = rModel?.total
                val total1 = total?.let { formatToMoney(it) } ?: ""
                lineItems.add(ReservationLineItem("<b>$total1</b>", 5))
                // Each full pass builds a new ItemTypeAdapter and replaces the old one before
                // notifying it.
                val adapter = ItemTypeAdapter(1).apply { addItems(lineItems) }
                lineItemsList.adapter =
                    adapter
                lineItemsList.adapter?.notifyDataSetChanged()
                startDateTextView.visibility = visibilityStartDate
                endDateTextView.visibility = visibilityEndDate
                holderTextView.visibility = visibilityPrimaryOccupant
                groupSizeTextView.visibility = visibilityGroupSize
                vehicleCountTextView.visibility = visibilityVehicleCount
                durationTextView.visibility = visibilityDuration
                startDateLabelView.visibility = visibilityStartDate
                endDateLabelView.visibility = visibilityEndDate
                primaryOccupantLabelView.visibility = visibilityPrimaryOccupant
                groupSizeLabelView.visibility = visibilityGroupSize
                vehicleCountLabelView.visibility = visibilityVehicleCount
                durationLabelView.visibility = visibilityDuration
                ReservationItemModel.bindTypeIcon(typeLabelView, model)
                selectionsTitleView.visibility = visibilitySelections
                selectionsDivider.visibility = visibilitySelections
            }
            // Each text setter uses the same mask as the read that filled its local, so a view is
            // only written in a pass where its value was fetched.
            if ((dirtyFlags and 0x10021L) != 0L) {
                TextViewBindingAdapter.setText(startDateTextView, startDateText)
            }
            if ((dirtyFlags and 0x10081L) != 0L) {
                TextViewBindingAdapter.setText(endDateTextView, endDateText)
            }
            if ((dirtyFlags and 0x10201L) != 0L) {
                TextViewBindingAdapter.setText(holderTextView, holderText)
            }
            if ((dirtyFlags and 0x10801L) != 0L) {
                TextViewBindingAdapter.setText(groupSizeTextView, groupSizeText)
            }
            if ((dirtyFlags and 0x12001L) != 0L) {
                TextViewBindingAdapter.setText(vehicleCountTextView, vehicleCountText)
            }
            if ((dirtyFlags and 0x18001L) != 0L) {
                TextViewBindingAdapter.setText(durationTextView, durationText)
            }
            if ((dirtyFlags and 0x10011L) != 0L) {
                TextViewBindingAdapter.setText(startDateLabelView, startDateLabel)
            }
            if ((dirtyFlags and 0x10041L) != 0L) {
                TextViewBindingAdapter.setText(endDateLabelView, endDateLabel)
            }
            if ((dirtyFlags and 0x10101L) != 0L) {
                TextViewBindingAdapter.setText(primaryOccupantLabelView, primaryOccupantLabel)
            }
            if ((dirtyFlags and 0x10401L) != 0L) {
                TextViewBindingAdapter.setText(groupSizeLabelView, groupSizeLabel)
            }
            if ((dirtyFlags and 0x11001L) != 0L) {
                TextViewBindingAdapter.setText(vehicleCountLabelView, vehicleCountLabel)
            }
            if ((dirtyFlags and 0x14001L) != 0L) {
                TextViewBindingAdapter.setText(durationLabelView, durationLabel)
            }
            if ((dirtyFlags and 0x10003L) != 0L) {
                TextViewBindingAdapter.setText(typeLabelView, typeLabel)
            }
            if ((dirtyFlags and 0x10009L) != 0L) {
                TextViewBindingAdapter.setText(subtitleView, reservationSubtitle)
            }
            if ((dirtyFlags and 0x10005L) != 0L) {
                TextViewBindingAdapter.setText(titleView, reservationTitle)
            }
        }
    }

    /**
     * The ids match the listeners built in init. When bindingController is null, every branch does
     * nothing, and an id outside 1–4 is ignored.
     */
    override fun handleClick(clickId: Int) {
        when (clickId) {
            1 -> {
                val callback = bindingController
                callback?.toggleModify()
            }
            2 -> {
                val callback = bindingController
                callback?.openDetails()
            }
            3 -> {
                val callback = bindingController
                callback?.toggleModify()
            }
            4 -> {
                val callback = bindingController
                if (callback != null) {
                    val navigator = callback.navigator
                    if (navigator != null) {
                        val model = callback.reservation
                        // The navigator must be a CartReviewActivity or this cast throws; the
                        // activity supplies the dialog's context and strings.
                        val context: Context = navigator as CartReviewActivity
                        // The positive button passes the reservation to DialogClickListener with
                        // the value 1; the negative button uses DialogDismissListener with the
                        // value 5.
                        AlertDialog.Builder(context, R.style.R1SAlertThemeDelete)
                            .setTitle(context.getString(R.string.delete))
                            .setMessage(context.getString(R.string.text_confirm_delete_reservation))
                            .setPositiveButton(
                                "Remove",
                                DialogClickListener(
                                    1,
                                    context,
                                    model
                                )
                            ).setNegativeButton("Cancel", DialogDismissListener(5))
                            .create().show()
                    }
                }
            }
        }
        // Unhandled clicks are ignored.
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            // Maps extra layout ids to slots 24–29 of the 30-slot array given to mapBindings; none
            // of these slots is passed to the base class.
            sViewsWithIds = SparseIntArray().apply {
                put(R.id.btnModifyFromCart, 24)
                put(R.id.btnRemoveReservation, 25)
                put(R.id.image_view, 26)
                put(R.id.layoutModify, 27)
                put(R.id.startDateSingleLine, 28)
                put(R.id.titleText, 29)
            }
        }
    }
}
