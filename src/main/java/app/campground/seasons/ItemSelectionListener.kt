/*
 * Handles spinner selections for several hosts, chosen by kind. Kind 0 serves the campground
 * seasons fragment, 1 the cart, and 2 and 4 the two tour-selection activities. Kind 3 serves a
 * guest-type row holder, 6 the offline order detail, and any other value the offline purchase
 * screen, while 5 does nothing. Each branch casts target to its own host, so the kind must match
 * the object passed in. Every branch except 5 acts only when parent is non-null, and
 * onNothingSelected reacts only for kind 6.
 */
package app.campground.seasons

import android.view.View
import android.widget.AdapterView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.binding.OfflinePaymentPurchaseBinding
import app.binding.ScreenBinding
import app.binding.TorsaTiaTourSelectionBinding
import app.binding.TourSelectionBinding
import app.ui2.CampsiteBookingUi
import app.tour.ui.TicketGuestTypeQty
import app.tour.ui.TicketGuestTypeViewHolder
import app.ui2.TicketTourUtils
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.cart.NativeCartActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentOrderDetailActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentPurchaseActivity
import com.seltalor.r1smobile.activities.torsatia.selection.TorsaTiaTourSelectionActivity
import com.seltalor.r1smobile.activities.tour.selection.TourSelectionActivity
import com.seltalor.r1smobile.model.TicketGuestType
import com.seltalor.r1smobile.model.TicketsSimplifiedAvailableTime
import kotlinx.coroutines.flow.update

// kind selects which host the selection events are forwarded to
class ItemSelectionListener(private val target: Any, private val kind: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> if (parent != null) {
                val vm = (target as CampgroundSeasonsFragment).viewModel
                // Stores the spinner position in retryCount, then replaces the state with a
                // CampingFiltersNavigation built from the current uiState at that position. The
                // fragment's state collector then rebinds the window details from it.
                vm.retryCount = position
                vm.mutableState.update {
                    CampingFiltersNavigation(vm.uiState?.let { state -> CampsiteBookingUi.buildSiteSummary(state, position) })
                }
            }
            1 -> if (parent != null) {
                // The pay button shows only when the cart reports a selected card. A binding of
                // any other type leaves the button untouched.
                val activity = target as NativeCartActivity
                (activity.binding as? ScreenBinding)?.footer?.payButton?.isVisible = activity.hasSelectedCard()
            }
            2 -> if (parent != null) {
                val activity = target as TorsaTiaTourSelectionActivity
                val map = activity.selections
                // The summary starts from the selected time's availability text. It adds a minimum
                // line only above 1 and a maximum line only above 0, where a missing limit counts
                // as 0, plus a discount threshold line when the rate has a discount. Example: a
                // minimum of 2 and no maximum adds only the minimum line.
                val selectedTime = (activity.binding as? TorsaTiaTourSelectionBinding)?.timeSpinner?.selectedItem as? TicketsSimplifiedAvailableTime
                var summary = selectedTime?.availabilityDesc()
                val minPurchase = TicketTourUtils.getMinPurchaseDefault(activity.facility, activity.tour)
                if (minPurchase > 1) summary = summary + activity.getString(R.string.minimum_purchase, minPurchase)
                val maxPurchase = TicketTourUtils.getMaxPurchaseLimit(activity.facility, activity.tour) ?: 0
                if (maxPurchase > 0) summary = summary + activity.getString(R.string.maximum_purchase, maxPurchase)
                val rate = activity.rate
                if (rate?.hasDiscount() == true) summary = summary + "\n" + activity.getString(R.string.minimum_discounted_purchase, activity.rate?.quantityDiscountThreshold?.toInt())
                (activity.binding as? TorsaTiaTourSelectionBinding)?.summaryText?.text = summary
                // Earlier guest selections are dropped on every time change, before any
                // auto-selection.
                map.clear()
                val times = activity.tour?.reservableTimes ?: emptyList<TicketsSimplifiedAvailableTime>()
                // Auto-selection needs exactly one reservable time and a remaining quantity of 1.
                // The guest-type ids in the rate's pricing are then matched against the facility's
                // guest types. If exactly one matches, it is preselected with quantity 1 and
                // selectedCount becomes 1; two or more matches select nothing.
                if (times.size == 1 && activity.remainingQuantity == 1) {
                    var singleGuestType: TicketGuestType? = null
                    var matches = 0
                    activity.rate?.guestTypePricingByGuestTypeId?.keys?.forEach { id2 ->
                        val guestType = TicketTourUtils.findGuestType(activity.rate, activity.facility?.guestTypes, id2, false)
                        if (guestType != null) { singleGuestType = guestType; matches++ }
                    }
                    if (matches == 1 && singleGuestType != null) {
                        activity.selectedCount = 1
                        map[singleGuestType!!.guestTypeId ?: ""] = TicketGuestTypeQty(singleGuestType!!, 1, 0)
                    }
                }
                // Totals are recomputed after the map is cleared or filled, so they reflect this
                // selection.
                activity.updateTotals()
                // A walk-up time hides the details and disables the action button under a
                // walk-up-only label. Any other time relabels the button as reserve and rebuilds
                // the guest list before showing the details.
                if (selectedTime?.isWalkup == true) {
                    (activity.binding as? TorsaTiaTourSelectionBinding)?.detailsContainer?.isGone = true
                    (activity.binding as? TorsaTiaTourSelectionBinding)?.actionButton?.text = activity.getString(R.string.walk_up_only)
                    (activity.binding as? TorsaTiaTourSelectionBinding)?.actionButton?.isEnabled = false
                } else {
                    (activity.binding as? TorsaTiaTourSelectionBinding)?.actionButton?.text = activity.getString(R.string.reserve)
                    activity.refreshGuestTypeList()
                    (activity.binding as? TorsaTiaTourSelectionBinding)?.detailsContainer?.isVisible = true
                }
            }
            3 -> if (parent != null) {
                val holder = target as TicketGuestTypeViewHolder
                val item = holder.item
                // The position is the quantity. The delegate is notified only when it differs from
                // the item's current quantity, so selecting the same value again fires nothing.
                if (item.qty != position) { item.qty = position; holder.delegate.onGuestTypeChanged(item) }
            }
            // Same flow as kind 2, but for TourSelectionActivity. The limits come from
            // getValidMinPurchase and getMaxPurchaseQuantity, and the auto-selection check uses
            // availableQuantity instead of remainingQuantity.
            4 -> if (parent != null) {
                val activity = target as TourSelectionActivity
                val map = activity.selections
                val selectedTime = (activity.binding as? TourSelectionBinding)?.timeSpinner?.selectedItem as? TicketsSimplifiedAvailableTime
                var summary = selectedTime?.availabilityDesc()
                val minPurchase = TicketTourUtils.getValidMinPurchase(activity.facility, activity.tour)
                if (minPurchase > 1) summary = summary + activity.getString(R.string.minimum_purchase, minPurchase)
                val maxPurchase = TicketTourUtils.getMaxPurchaseQuantity(activity.facility, activity.tour) ?: 0
                if (maxPurchase > 0) summary = summary + activity.getString(R.string.maximum_purchase, maxPurchase)
                val rate = activity.rate
                if (rate?.hasDiscount() == true) summary = summary + "\n" + activity.getString(R.string.minimum_discounted_purchase, activity.rate?.quantityDiscountThreshold?.toInt())
                (activity.binding as? TourSelectionBinding)?.summaryText?.text = summary
                map.clear()
                val times = activity.tour?.reservableTimes ?: emptyList<TicketsSimplifiedAvailableTime>()
                if (times.size == 1 && activity.availableQuantity == 1) {
                    var singleGuestType: TicketGuestType? = null
                    var matches = 0
                    activity.rate?.guestTypePricingByGuestTypeId?.keys?.forEach { id2 ->
                        val guestType = TicketTourUtils.findGuestType(activity.rate, activity.facility?.guestTypes, id2, false)
                        if (guestType != null) { singleGuestType = guestType; matches++ }
                    }
                    if (matches == 1 && singleGuestType != null) {
                        activity.selectedCount = 1
                        map[singleGuestType!!.guestTypeId ?: ""] = TicketGuestTypeQty(singleGuestType!!, 1, 0)
                    }
                }
                activity.updateTotals()
                if (selectedTime?.isWalkup == true) {
                    (activity.binding as? TourSelectionBinding)?.detailsContainer?.isGone = true
                    (activity.binding as? TourSelectionBinding)?.actionButton?.text = activity.getString(R.string.walk_up_only)
                    (activity.binding as? TourSelectionBinding)?.actionButton?.isEnabled = false
                } else {
                    (activity.binding as? TourSelectionBinding)?.actionButton?.text = activity.getString(R.string.reserve)
                    activity.refreshGuestTypeList()
                    (activity.binding as? TourSelectionBinding)?.detailsContainer?.isVisible = true
                }
            }
            5 -> Unit
            6 -> {
                val activity = target as OfflinePaymentOrderDetailActivity
                if (parent != null) {
                    // Position 0, or a type not mapped to true in licenseRequiredByType, hides the
                    // time text; a type mapped to true shows it. In every case the validation form
                    // is rebuilt afterwards.
                    if (position > 0) {
                        val type = activity.vehicleTypeOptions[position]
                        if (activity.licenseRequiredByType[type] == true) activity.detailBinding?.timeText?.isVisible = true
                        else activity.detailBinding?.timeText?.isGone = true
                    } else activity.detailBinding?.timeText?.isGone = true
                    activity.buildValidationForm()
                }
            }
            else -> if (parent != null) {
                // The new-card options are visible only while isNewCardSelected returns true.
                val activity = target as OfflinePaymentPurchaseActivity
                (activity.binding as? OfflinePaymentPurchaseBinding)?.cardSection?.newCardOptions?.isVisible = activity.isNewCardSelected()
            }
        }
    }
    /**
     * Only kind 6 reacts, hiding the time text just as a selection at position 0 would.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {
        when (kind) {
            6 -> (target as OfflinePaymentOrderDetailActivity).detailBinding?.timeText?.isGone = true
            else -> {}
        }
    }
}
