/*
 * Loads one ticket reservation and turns it into the detail screen's state. loadTickets runs two
 * ReservationFetcher calls and then the reservation request, all in one coroutine. fetchTour,
 * loadLocationSearch and buildSummary read orderReservation from uiState, so until a reservation
 * is stored there they return without changing anything.
 */
package app.coroutines2

import android.view.Gravity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import booking.list.CartLineRow
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.api.ticketsAPI
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.getStringFromResource
import com.seltalor.r1smobile.utilities.titleCased
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The detail screen of a ticket reservation: the reservation is loaded, then its facility and
 * tour, the preview image of its location and the receipt rows.
 */
class ReservationViewModel : ViewModel() {
    /**
     * Exposed as a plain field so code holding this view model can update it directly; state below
     * is the same flow, typed read-only.
     */
    @JvmField
    val uiState = MutableStateFlow(
        ReservationTicketDetailUiState(true, false, null, null, null, null, null, "", "", null, emptyList(), 0, false, false)
    )
    val state: StateFlow<ReservationTicketDetailUiState> = uiState

    fun loadTickets(reservationId: String) {
        // isRefreshing is set only when the first load is already over, and any earlier error is
        // cleared.
        uiState.update { it.copy(isRefreshing = !it.isLoading, error = null) }
        viewModelScope.launch {
            // The two fetchers are called in order, before the reservation request, inside this
            // one coroutine.
            ReservationFetcher(1, reservationId, true, this@ReservationViewModel).fetch()
            ReservationFetcher(0, reservationId, false, this@ReservationViewModel).fetch()
            ticketsAPI.getTicketReservation(reservationId, false)
                .handleErrors(TicketsErrorAction(this@ReservationViewModel, 1))
                .collect(ReservationCollector(this@ReservationViewModel, 1))
        }
    }

    suspend fun fetchTour(forceRefresh: Boolean) {
        // Without a tour id the tour request is skipped, and the location search and the summary
        // run straight away.
        val tourId = uiState.value.orderReservation?.orderDetails?.tourId
        if (tourId == null) {
            loadLocationSearch()
            buildSummary()
            return
        }
        // The tour request runs in the caller's coroutine, so fetchTour returns only after its
        // flow has been collected.
        ticketsAPI.getTour(tourId, forceRefresh)
            .handleErrors(TicketsErrorAction(this, 0))
            .collect(ReservationCollector(this, 2))
    }

    fun loadLocationSearch() {
        val reservation = uiState.value.orderReservation ?: return
        val request = SearchRequestData()
        // One filter query on the location: locationId "L42" gives "entity_id:L42".
        request.fq = listOf("entity_id:" + reservation.locationId)
        // The search runs in its own coroutine, so the caller does not wait for it.
        viewModelScope.launch {
            searchAPI.search(request, true)
                .handleErrors(TicketsErrorAction(this@ReservationViewModel, 2))
                .collect(ReservationCollector(this@ReservationViewModel, 0))
        }
    }

    /** The receipt rows (label, value pairs), the ticket count and the screen names. */
    fun buildSummary() {
        val reservation = uiState.value.orderReservation ?: return
        var numberOfTickets = 0
        // TRANSACTION and PERCENT_DISCOUNT lines are not tickets, and a null quantity counts as 0.
        // For example, ADULT x2, CHILD x1 and TRANSACTION x1 give 3.
        reservation.displayLineItems.orEmpty().forEach { item ->
            if (item.feeType != "TRANSACTION" && item.feeType != "PERCENT_DISCOUNT") {
                numberOfTickets += item.quantity ?: 0
            }
        }
        val rows = mutableListOf<CartLineRow>()
        // Each row adds a start-aligned label cell and an end-aligned value cell, so
        // paymentSummary has 6 cells, or 8 with a discount.
        fun row(label: String, value: String) {
            rows.add(CartLineRow(label, Gravity.START))
            rows.add(CartLineRow(value, Gravity.END))
        }
        row(getStringFromResource(R.string.torsaTiaSubtotalOrderReceiptMessage),
            reservation.subtotal?.toDoubleOrNull()?.formatToMoney() ?: "\$0.0")
        val discount = reservation.discount?.toDoubleOrNull() ?: 0.0
        // A discount that is zero, negative or unparsable gets no row.
        if (discount > 0) {
            row(getStringFromResource(R.string.torsaTiaDiscountOrderReceiptMessage), discount.formatToMoney())
        }
        row(getStringFromResource(R.string.torsaTiaTaxOrderReceiptMessage),
            reservation.tax?.toDoubleOrNull()?.formatToMoney() ?: "\$0.0")
        row("<b>" + getStringFromResource(R.string.totalLabel) + "</b>", "<b>" + (reservation.total?.formatToMoney() ?: "\$0.0") + "</b>")
        // Clearing both flags here makes the summary the end of a load.
        uiState.update {
            it.copy(
                isLoading = false,
                isRefreshing = false,
                screenMainName = reservation.orderDetails?.location?.titleCased().orEmpty(),
                screenSubName = reservation.orderDetails?.description?.titleCased().orEmpty(),
                paymentSummary = rows,
                numberOfTickets = numberOfTickets,
            )
        }
    }

    /** Modify and cancel are offered for a reservation that is not past, once changes are allowed. */
    fun updateCancellable(isModificationAllowed: Boolean) {
        uiState.update {
            val reservation = it.orderReservation
            // A past reservation, or one whose status is CANCELLED in any letter case, hides
            // modify and cancel even when changes are allowed.
            it.copy(showModifyCancel = isModificationAllowed && reservation != null && !reservation.isPast &&
                !reservation.status.equals("CANCELLED", ignoreCase = true))
        }
    }

    companion object {
        /**
         * Lets callers invoke fetchTour as a static method, passing the view model in.
         */
        @JvmStatic
        suspend fun fetchTour(viewModel: ReservationViewModel, forceRefresh: Boolean) = viewModel.fetchTour(forceRefresh)
    }
}
