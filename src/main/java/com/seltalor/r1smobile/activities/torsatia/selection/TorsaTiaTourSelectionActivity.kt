/*
 * Drives a screen where the user picks a time slot and a quantity for each guest type of one tour
 * at one facility, then continues. The facility, tour, date and screen names come from the
 * launching intent, and data loads are launched from onCreate, reloadData and onActivityResult.
 * Each quantity change goes into the selections map. updateTotals then recomputes the count,
 * subtotal, discount state and continue button, and refreshGuestTypeList rebuilds the rows from
 * the count and discount state just set. The displayed date changes through onActivityResult with
 * request code 0, which re-reads the latest search start date and reloads.
 */
package com.seltalor.r1smobile.activities.torsatia.selection

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.TorsaTiaTourSelectionBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.TicketsRate
import com.seltalor.r1smobile.model.TicketsSimplifiedAvailableTime
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.canUse
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.toEditable
import com.seltalor.r1smobile.utilities.trackScreen
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.tour.ui.GuestTypeChangeListener
import app.tour.ui.TicketGuestTypeQty
import app.tour.ui.TourRateSectionAdapter
import java.util.Date
import kotlinx.coroutines.launch
import app.campground.seasons.ItemSelectionListener
import app.campground.detail.MainNavActivity
import refresh.RefreshListener
import app.coroutines2.ApiCallCoroutine
import app.ui2.findGuestType
import app.ui2.getMaxPurchaseLimit
import app.ui2.getMinPurchaseDefault
import app.ui2.sortedGuestTypeIds
import app.evvinix.TourLoadLambda
import app.evvinix.TourSelectionClickListener
import androidx.viewbinding.ViewBinding

class TorsaTiaTourSelectionActivity : MainNavActivity(), GuestTypeChangeListener {

    var tour: Tour? = null
    var facility: TicketFacility? = null
    var date: Date? = null

    var rate: TicketsRate? = null

    /**
     * Keyed by guestTypeId, with an empty string standing in when the id is null.
     * onGuestTypeChanged removes zero quantities, so every entry here holds a nonzero quantity.
     */
    val selections = mutableMapOf<String, TicketGuestTypeQty>()
    /**
     * Only updateTotals rewrites this sum, so it is stale between a selection change and the next
     * updateTotals call.
     */
    var selectedCount = 0
    private var discountApplied = false

    /**
     * Matched against the request code in onActivityResult to recognise the continue-as-guest
     * result.
     */
    private val requestCode = 291
    var continuedAsGuest = false

    var placeholderText: String = ""
    var subScreenName: String = ""
    var mainScreenName: String = ""

    /**
     * How many more tickets can still be added in the selected slot, capped by both the purchase
     * limit and the slot's reservable count.
     */
    val remainingQuantity: Int
        get() {
            val slot = binding?.slotSpinner?.selectedItem
            val times = slot as? TicketsSimplifiedAvailableTime
            // Without a selected slot, nothing can be added.
            if (times == null) {
                return 0
            }

            val maxQuantity = getMaxPurchaseLimit(facility, tour)
            // With no purchase limit the slot count alone caps it. Example: limit 10, reservable
            // 6, selected 4 gives min(10, 6) - 4 = 2.
            val quantity = minOf(maxQuantity ?: Int.MAX_VALUE, times.reservableCount) - selectedCount
            return quantity
        }

    fun reloadData() {
        binding?.tourSelection?.isRefreshing = true
        val d = date
        binding?.tourDisplayDate?.text = d?.formatMonthDay()?.toEditable()
        // updateTotals below runs right after this launch, without waiting for the coroutine.
        lifecycleScope.launch(block = ApiCallCoroutine(this, d, null, 17))

        updateTotals()

    }

    fun updateTotals() {
        val b = binding
        // Recounted from scratch on each call so removed entries stop contributing.
        selectedCount = 0
        var costs = 0.0
        var costsWithDiscount = 0.0
        for (gt in selections.values) {
            val qty = gt.qty
            val tgt = gt.ticketGuestType
            // A missing rate or guest-type price counts as 0.0 for that line.
            costs += qty * (rate?.ticketCost(tgt.guestTypeId ?: "") ?: 0.0)
            costsWithDiscount += qty * (rate?.costWithDiscount(tgt.guestTypeId ?: "") ?: 0.0)
            selectedCount += gt.qty
        }

        if (b != null) {
            val slot = b.slotSpinner.selectedItem
            val times = slot as? TicketsSimplifiedAvailableTime
            val isActive = if (times != null) {
                val maxQuantity = getMaxPurchaseLimit(facility, tour)
                val minQuantity = getMinPurchaseDefault(facility, tour)
                // Example: reservable 6, minimum 2, no maximum. Selecting 3 enables the button,
                // while 0 or 7 leave it disabled.
                selectedCount != 0 && selectedCount <= times.reservableCount && selectedCount >= minQuantity &&
                    (maxQuantity == null || selectedCount <= maxQuantity)
            } else {
                false
            }

            b.continueButton.isEnabled = isActive
            b.selectedCount.text = selectedCount.toString()
        }

        // The fee is added once per order, to both totals, and only when at least one ticket is
        // chosen.
        if (selectedCount > 0) {
            // per transaction fee
            costs += rate?.perTransactionCost ?: 0.0
            costsWithDiscount += rate?.perTransactionCost ?: 0.0
        }

        // A null threshold becomes 0.0, so any count qualifies when the rate has a discount.
        // Example: threshold 4 with 4 selected shows the discounted subtotal and also shows the
        // saved-amount line built from the undiscounted cost.
        if (rate != null && rate!!.hasDiscount() && selectedCount >= (rate?.quantityDiscountThreshold
                ?: 0.0)
        ) {
            // refreshGuestTypeList passes this to the adapter, so it must be set before the list
            // is rebuilt.
            this.discountApplied = true
            binding?.subtotal?.text = costsWithDiscount.formatToMoney()
            binding?.originalSubtotal?.text =
                Html.fromHtml(
                    getString(R.string.th__saved_amount, costs.formatToMoney()),
                    Html.FROM_HTML_MODE_COMPACT
                )
            binding?.originalSubtotal?.visibility = View.VISIBLE
        } else {
            this.discountApplied = false
            binding?.subtotal?.text = costs.formatToMoney()
            binding?.originalSubtotal?.visibility = View.GONE
        }
    }

    fun refreshGuestTypeList() {
        val b = binding
        val valid = arrayListOf<TicketGuestTypeQty>()
        // Read once, after updateTotals has refreshed selectedCount, and given to every row as its
        // upper bound.
        val maxQuantity = remainingQuantity

        // Rows follow the order given by sortedGuestTypeIds over the rate's priced guest types.
        // Ids that findGuestType cannot resolve produce no row.
        sortedGuestTypeIds(rate?.guestTypePricingByGuestTypeId?.keys)?.let {
            for (gt in it) {
                val tgt = findGuestType(rate, facility?.guestTypes, gt, false)
                tgt?.let {
                    // Keeps each row's current quantity across rebuilds.
                    val qty = selections[it.guestTypeId ?: ""]?.qty ?: 0
                    val gtq = TicketGuestTypeQty(tgt, qty, maxQuantity)
                    valid.add(gtq)
                }
            }
        }

        // The list is hidden when no priced guest type resolves, for example when the rate is
        // still null.
        if (valid.size > 0) {
            b?.guestTypeList?.apply {
                visibility = View.VISIBLE
                adapter =
                    TourRateSectionAdapter(
                        this@TorsaTiaTourSelectionActivity,
                        rate,
                        valid,
                        discountApplied,
                        true,
                        this@TorsaTiaTourSelectionActivity
                    )
            }
        } else {
            b?.guestTypeList?.visibility = View.GONE
        }
    }

    override fun onGuestTypeChanged(item: TicketGuestTypeQty) {
        val tgt = item.ticketGuestType
        val qty = item.qty

        // A zero quantity drops the entry instead of storing it.
        if (qty == 0) {
            selections.remove(tgt.guestTypeId ?: "")
        } else {
            selections[tgt.guestTypeId ?: ""] = item
        }

        // updateTotals must come first, because refreshGuestTypeList depends on the selectedCount
        // and discountApplied it sets.
        updateTotals()
        refreshGuestTypeList()
    }

    /**
     * Narrows the base class binding to this screen's generated binding type.
     */
    override val binding: TorsaTiaTourSelectionBinding?
        get() = super.binding as TorsaTiaTourSelectionBinding?

    override fun getSelectedMenuId(): Int {
        return R.id.bottomNavSearch
    }

    override fun getBottomNav(): BottomNavigationView? {
        return binding?.bottomNav?.view as BottomNavigationView?
    }

    override val fallbackLayoutId: Int get() {
        return R.layout.timed_entry_tour_selection
    }

    override fun inflateBinding(): ViewBinding {
        return TorsaTiaTourSelectionBinding.inflate(layoutInflater)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == this.requestCode) {
            // Only an explicit true extra counts as continuing as a guest; a missing intent or
            // extra does not.
            val guest = data?.getBooleanExtra("RESULT_CODE_CONTINUE_AS_GUEST", false) == true
            if (guest) {
                continuedAsGuest = true
                lifecycleScope.launch(block = TourLoadLambda(this, null, 0))
            }
        } else if (requestCode == 0) {
            // update date, reload data
            val d = getSearchAPI().latestSearchRequest.startDate
            date = d?.parseDateStringUTC()
            reloadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing or wrongly typed extras leave these null, and the screen then shows empty names.
        facility = intent?.getSerializableExtra("facility") as? TicketFacility
        tour = intent?.getSerializableExtra("tour") as? Tour
        date = intent?.getStringExtra("date")?.parseDateStringUTC()
        subScreenName = intent?.getStringExtra("screenSubName") ?: ""
        mainScreenName = intent?.getStringExtra("screenMainName") ?: ""


        val b = binding
        b?.tourDisplayName?.text = tour?.tourName
        b?.facilityDisplayName?.text = getString(R.string.at_facility, facility?.facilityName)

        lifecycleScope.launch(block = TourLoadLambda(this, null, 1))

        setSupportActionBar(b?.topAppBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding?.tourDisplayDate?.setOnClickListener(TourSelectionClickListener(this, 0))

        // Runs after date is read from the intent, so the first load and the date label use it.
        reloadData()

        b?.tourSelection?.setOnRefreshListener(RefreshListener(this, 14))

        // The slot change is handled by ItemSelectionListener; remainingQuantity and the continue
        // button depend on the selected slot.
        b?.slotSpinner?.onItemSelectedListener =
            ItemSelectionListener(
                this,
                2
            )
        b?.continueButton?.setOnClickListener(TourSelectionClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen names taken from the intent, with the facility id when one is known.
        canUse()?.trackScreen(mainScreenName, subScreenName, facilityId = facility?.facilityId)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {
        const val DEFAULT_SELECTION = 0
    }
}

/** The rate's fee charged once per order. */
private val TicketsRate.perTransactionCost: Double get() = getPerTransactionCost()
