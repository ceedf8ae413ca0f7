/*
 * Lets the user pick ticket quantities per guest type for a tour on a chosen date and timeslot,
 * then shows the price total and enables confirmation once the count fits the purchase limits.
 * onCreate reads the facility, tour and date from the launching intent, wires the listeners and
 * calls reloadData, which launches a coroutine for the date and recomputes totals. Each guest-type
 * change updates the selections map, then updateTotals, then refreshGuestTypeList. That order
 * matters: updateTotals sets selectedCount and discountApplied, and the list rebuild reads both
 * through availableQuantity and the adapter.
 */
package com.seltalor.r1smobile.activities.tour.selection

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import arrays.listContains
import app.binding.TourSelectionBinding
import app.callback.TaskCallback
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.TicketsRate
import com.seltalor.r1smobile.model.TicketsSimplifiedAvailableTime
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.toEditable
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.tour.ui.GuestTypeChangeListener
import app.tour.ui.TicketGuestTypeQty
import app.tour.ui.TourRateSectionAdapter
import app.tour.ui.TourSelectionClickListener
import java.util.ArrayList
import java.util.Date
import kotlin.math.min
import kotlinx.coroutines.launch
import app.campground.seasons.ItemSelectionListener
import app.coroutines3.ResumableAction
import app.campground.detail.MainNavActivity
import app.coroutines2.ApiCallCoroutine
import app.ui2.findGuestType
import app.ui2.getMaxPurchaseQuantity
import app.ui2.getValidMinPurchase
import app.ui2.sortedGuestTypeIds

class TourSelectionActivity : MainNavActivity(), GuestTypeChangeListener {
    var facility: TicketFacility? = null
    @JvmField
    var tour: Tour? = null
    var date: Date? = null

    @JvmField
    var rate: TicketsRate? = null

    /**
     * Tickets still addable for the selected timeslot, capped by the purchase maximum when one
     * exists. For example, max 6, reservable 10 and 2 selected gives min(6, 10) - 2 = 4. With no
     * binding or no timeslot selected it falls back to DEFAULT_QUANTITY.
     */
    val availableQuantity: Int
        get() = (binding as TourSelectionBinding?)?.let { binding ->
            val timeObj = binding.timeSpinner.selectedItem
            val timeslot = timeObj as? TicketsSimplifiedAvailableTime ?: return@let DEFAULT_QUANTITY
            val maxQuantity = getMaxPurchaseQuantity(facility, tour)
            return@let if (maxQuantity != null)
                min(maxQuantity.toInt(), timeslot.reservableCount) - selectedCount
            else
                timeslot.reservableCount - selectedCount
        } ?: DEFAULT_QUANTITY

    /**
     * Shows the refresh spinner and writes the date into the input before launching the load.
     * updateTotals then runs at once, so it uses the rate and selections held at that moment.
     */
    fun reloadData() {
        (binding as TourSelectionBinding?)?.swipeRefresh?.isRefreshing = true
        val dateValue = date
        (binding as TourSelectionBinding?)?.let { binding ->
            binding.dateInput.text = dateValue?.formatMonthDay()?.toEditable()
        }
        lifecycleScope.launch(block = ApiCallCoroutine(this@TourSelectionActivity, dateValue, null, 27))

        updateTotals()
    }

    /**
     * Recomputed from selections on every updateTotals call and read by availableQuantity, so it
     * is only current right after that call.
     */
    var selectedCount: Int = 0
    var discountApplied = false
    fun updateTotals() {
        val quantities = selections
        var total = 0.0
        var discountedTotal = 0.0
        selectedCount = 0
        val selections = quantities.values
        for (selection in selections) {
            val quantity = selection.qty
            val guestType = selection.ticketGuestType
            // A missing rate, or no cost for this guest type, counts as 0.0, so such tickets still
            // add to the count but not to the price.
            total += quantity * (rate?.ticketCost(guestType.guestTypeId ?: "") ?: 0.0)
            discountedTotal += selection.qty * (rate?.costWithDiscount(guestType.guestTypeId ?: "") ?: 0.0)
            selectedCount += selection.qty
        }
        (binding as TourSelectionBinding?)?.let { binding ->
            binding.confirmButton.isEnabled = (binding.timeSpinner.selectedItem as? TicketsSimplifiedAvailableTime)?.let { timeslot ->
                val maxQuantity = getMaxPurchaseQuantity(facility, tour)
                val minQuantity = getValidMinPurchase(facility, tour)
                // Confirm is enabled only when all limits hold. For example, min 2, max 8,
                // reservable 5 and 6 selected stays disabled because 6 exceeds 5. With no timeslot
                // selected it is always disabled.
                selectedCount != 0 &&
                        selectedCount <= timeslot.reservableCount &&
                        selectedCount >= minQuantity &&
                        (maxQuantity == null || selectedCount <= maxQuantity.toInt())
            } ?: false
        }
        (binding as TourSelectionBinding?)?.countText?.text = selectedCount.toString()

        // The per-order fee is added to both totals only once at least one ticket is chosen, so an
        // empty order shows zero.
        if (selectedCount > 0) {
            val transactionCost = rate?.perTransactionCost ?: 0.0
            total += transactionCost
            discountedTotal += transactionCost
        }
        // A missing threshold counts as 0.0, so any count qualifies when the rate has a discount.
        // With a threshold of 4.0 and 3 tickets, the plain total is shown and the discount line is
        // hidden.
        if (rate?.hasDiscount() == true && selectedCount >= (rate?.quantityDiscountThreshold ?: 0.0)) {
            discountApplied = true
            (binding as TourSelectionBinding?)?.totalText?.text = discountedTotal.formatToMoney()
            (binding as TourSelectionBinding?)?.discountText?.text = Html.fromHtml(
                getString(R.string.total_original, total.formatToMoney()),
                Html.FROM_HTML_MODE_COMPACT
            )
            (binding as TourSelectionBinding?)?.discountText?.visibility = View.VISIBLE
        } else {
            discountApplied = false
            (binding as TourSelectionBinding?)?.totalText?.text = total.formatToMoney()
            (binding as TourSelectionBinding?)?.discountText?.visibility = View.GONE
        }

        // Runs last so it overrides the discount line's visibility set above whenever prices are
        // hidden.
        if (!showPrices) {
            (binding as TourSelectionBinding?)?.priceHeader?.visibility = View.GONE
            (binding as TourSelectionBinding?)?.countText?.visibility = View.GONE
            (binding as TourSelectionBinding?)?.totalText?.visibility = View.GONE
            (binding as TourSelectionBinding?)?.discountText?.visibility = View.GONE
        }
    }

    /**
     * Rows follow the order given by sortedGuestTypeIds, and ids that findGuestType cannot resolve
     * are skipped. Each row gets its current quantity, or 0 if unselected, plus the same shared
     * available count. A new adapter is built on every call.
     */
    fun refreshGuestTypeList() {
        val data = ArrayList<TicketGuestTypeQty>()
        val available = availableQuantity
        sortedGuestTypeIds(rate?.guestTypePricingByGuestTypeId?.keys)?.forEach { nextId ->
            (findGuestType(rate, facility?.guestTypes, nextId, false))?.let { type ->
                data.add(TicketGuestTypeQty(type, selections[type.guestTypeId]?.qty ?: 0, available))
            }
        }
        // With no resolvable guest types, the list is hidden rather than shown empty.
        if (data.size > 0) {
            (binding as TourSelectionBinding?)?.guestTypeList?.visibility = View.VISIBLE
            (binding as TourSelectionBinding?)?.let { binding ->
                binding.guestTypeList.adapter = TourRateSectionAdapter(this, rate, data, discountApplied, showPrices, this)
            }
        } else
            (binding as TourSelectionBinding?)?.guestTypeList?.visibility = View.GONE
    }

    // Cleared when the tour's facility is listed in the no-price array
    var showPrices = true

    // Map of guestTypeId to TicketGuestTypeQty.
    // guestType should appear as a key
    // qty value should be >=0
    val selections = linkedMapOf<String, TicketGuestTypeQty>()
    /**
     * Exposes the selection map and date as read-only types for callers outside this class.
     */
    val selectedTickets: Map<String, TicketGuestTypeQty> get() = selections
    val selectedDate: Date? get() = date

    /**
     * A zero quantity removes the entry, so selections only ever holds positive quantities. A null
     * id is stored under an empty key.
     */
    override fun onGuestTypeChanged(item: TicketGuestTypeQty) {
        val guestType = item.ticketGuestType
        val quantity = item.qty
        with(selections) {
            if(quantity==0){
                remove(guestType.guestTypeId)
            }else{
                put(guestType.guestTypeId ?: "", item)
            }
        }
        // Totals must be updated first, because the rebuilt rows read selectedCount and
        // discountApplied.
        updateTotals()
        refreshGuestTypeList()
    }

    /**
     * Whatever the request or result code, the date is replaced by the latest search request's
     * start date, parsed as UTC, and the screen is reloaded.
     */
    override fun onActivityResult(i_request: Int, i_result: Int, i_data: Intent?) {
        super.onActivityResult(i_request, i_result, i_data)
        date = searchAPI.getLatestSearchRequest().startDate?.parseDateStringUTC()
        reloadData()
    }

    var screenName = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Facility ids listed in this resource array turn off all price display for their tours.
        val noPrices = getResources().getStringArray(R.array.no_price)

        facility = intent?.getSerializableExtra("facility") as? TicketFacility
        tour = intent?.getSerializableExtra("tour") as? Tour
        date = intent?.getStringExtra("date")?.parseDateStringUTC()
        screenName = intent?.getStringExtra("screenName") ?: ""
        // Checked against the tour's facilityId, not the passed facility object.
        if(listContains(tour?.facilityId,noPrices)){
            showPrices = false
        }
        (binding as TourSelectionBinding?)?.tourText?.text = tour?.tourName
        (binding as TourSelectionBinding?)?.facilityText?.text = getString(R.string.tour_facility_name, facility?.facilityName)
        lifecycleScope.launch(block = ResumableAction(this@TourSelectionActivity, null, 1))

        setSupportActionBar((binding as TourSelectionBinding?)?.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (binding as TourSelectionBinding?)?.toolbar?.setNavigationContentDescription(R.string.navigate_up)

        (binding as TourSelectionBinding?)?.dateInput?.setOnClickListener(TourSelectionClickListener(this, 0))
        // Runs before the refresh, spinner and confirm listeners are attached.
        reloadData()
        (binding as TourSelectionBinding?)?.swipeRefresh?.setOnRefreshListener(TaskCallback(this, 22))
        (binding as TourSelectionBinding?)?.timeSpinner?.onItemSelectedListener = ItemSelectionListener(this, 4)
        (binding as TourSelectionBinding?)?.confirmButton?.setOnClickListener(TourSelectionClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen name passed in the intent, or an empty string, each time the activity
        // resumes.
        trackScreen(this, screenName, facility?.facilityId, 2)
    }

    /**
     * Up navigation behaves exactly like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun getSelectedMenuId(): Int
        = R.id.menu_tours

    override val fallbackLayoutId: Int
        get() = R.layout.activity_tour_selection

    override fun getBottomNav(): BottomNavigationView?
        = (binding as TourSelectionBinding?)?.navigation?.let {it.view as BottomNavigationView}

    override fun inflateBinding(): ViewBinding = TourSelectionBinding.inflate(layoutInflater)

    companion object{
        // Used by availableQuantity when no binding or timeslot is available, meaning nothing more
        // can be added.
        val DEFAULT_QUANTITY=0
    }
}

/** The rate's fee charged once per order. */
private val TicketsRate.perTransactionCost: Double get() = getPerTransactionCost()
