/*
 * Keeps the reservation venue screen state in a MutableStateFlow and derives display data from the
 * reservation stored there. loadTour and requestEntitySearch start requests whose results go to
 * objects built with this view model. buildPaymentSummary turns the stored reservation into
 * titles, a flag and price rows in a single state update. All three read orderReservation from the
 * current state: buildPaymentSummary and requestEntitySearch return at once when it is null, and
 * loadTour then only clears the loading flags.
 */
package app.reservation.ui3

import android.view.Gravity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines2.ApiCallCoroutine
import app.ui2.ListUtils
import booking.list.CartLineRow
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.ticketsAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.completedReservationStatus
import com.seltalor.r1smobile.model.modifiedReservationStatus
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.getStringFromResource
import com.seltalor.r1smobile.utilities.titleCased
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the reservation venue screen state and formats the payment summary
 * from the reservation's line items.
 */
class ReservationVenueViewModel : ViewModel() {

    /**
     * Public and mutable, unlike uiState. It starts with isLoading true, so the screen stays
     * loading until loadTour or buildPaymentSummary clears the flags.
     */
    val uiStateFlow = MutableStateFlow(
        ReservationVenueUIState(
            isLoading = true,
            isRefreshing = false
        )
    )
    /**
     * Read-only view of uiStateFlow for observers, which see every update made through
     * uiStateFlow.
     */
    val uiState: StateFlow<ReservationVenueUIState> = uiStateFlow.asStateFlow()


    /**
     * Fetches [com.seltalor.r1smobile.model.Tour] using the tour id in the order details of the current
     * reservation. Without a tour id, clears loading and refreshing instead.
     *
     * @param refresh forwarded to the tour request
     */
    suspend fun loadTour(refresh: Boolean) {
        val reservation = uiStateFlow.value.orderReservation
        val tourId = reservation?.orderDetails?.tourId
        if (tourId != null) {
            var currentReservation = uiStateFlow.value.orderReservation
            // Reads the state a second time, so the empty-string fallback applies only if
            // orderReservation changed after the check above.
            val tId = currentReservation?.orderDetails?.tourId ?: ""

            // Collecting suspends the caller until the tour flow completes, with errors going to
            // ReservationErrorHandler and values to VenueStateCollector.
            ticketsAPI.getTour(tId, refresh)
                .handleErrors(ReservationErrorHandler(this, 0))
                .collect(VenueStateCollector(this, 1))
        } else {
            // With no tour id no request is made, so the flags are cleared here to end the loading
            // state.
            uiStateFlow.update {
                it.copy(isLoading = false, isRefreshing = false)
            }
        }
    }

    fun buildPaymentSummary() {
        // With no reservation the state is left untouched, including both loading flags.
        val reservation = uiStateFlow.value.orderReservation ?: return
        // The location becomes the main title and the description the subtitle, and a missing
        // value gives an empty string.
        val detailSubName = reservation.orderDetails?.location?.titleCased() ?: ""
        val reservationName = reservation.orderDetails?.description?.titleCased() ?: ""

        // Modify and cancel are shown only when all four conditions hold: the reservation is not
        // past, its status is completed or modified, isSPReservation is false, and its location is
        // not a ticket lottery.
        val isShowModifyCancel = !reservation.isPast
                && (reservation.status == completedReservationStatus || reservation.status == modifiedReservationStatus)
                && !reservation.isSPReservation
                && !ticketsAPI.isTicketLottery(reservation.locationId)

        val itemList = mutableListOf<CartLineRow>()
        // Each line item adds two rows: its description, then a right-aligned quantity times unit
        // price. For example, quantity 2 and unit price "12.5" give "2 x " followed by the
        // formatted 12.5. A null list adds no item rows.
        reservation.displayLineItems?.forEach { lineItem ->
            var desc = lineItem.description ?: ""
            itemList.add(CartLineRow(desc))

            // A missing or non-numeric price string gives the literal "$0.0" rather than a
            // formatted amount, and the same fallback is used for subtotal, tax and total.
            val unitPrice = lineItem.unitPrice?.toDoubleOrNull()?.formatToMoney() ?: "$0.0"
            val priceStr = "${lineItem.quantity ?: 0} x $unitPrice"
            itemList.add(CartLineRow(priceStr, Gravity.END))
        }

        // Subtotal
        var rowText = getStringFromResource(R.string.cart_subtotal)
        itemList.add(CartLineRow(rowText))
        val subtotal = reservation.subtotal?.toDoubleOrNull()?.formatToMoney() ?: "$0.0"
        itemList.add(CartLineRow(subtotal, Gravity.END))

        // Discount (optional)
        val discount = reservation.discount?.toDoubleOrNull() ?: 0.0
        // Discount rows are added only for a positive parsed amount, so a null, unparsable, zero
        // or negative discount adds none.
        if (discount > 0) {
            rowText = getStringFromResource(R.string.cart_discount)
            itemList.add(CartLineRow(rowText))
            val disctextFormated = discount.formatToMoney()
            itemList.add(CartLineRow(disctextFormated, Gravity.END))
        }

        // Tax
        rowText = getStringFromResource(R.string.cart_tax)
        itemList.add(CartLineRow(rowText))
        val tax = reservation.tax?.toDoubleOrNull()?.formatToMoney() ?: "$0.0"
        itemList.add(CartLineRow(tax, Gravity.END))

        // Total
        rowText = getStringFromResource(R.string.cart_total)
        // The total label and amount are the only rows wrapped in bold markup.
        itemList.add(CartLineRow("<b>$rowText</b>"))
        val total = "<b>${reservation.total?.formatToMoney() ?: "$0.0"}</b>"
        itemList.add(CartLineRow(total, Gravity.END))

        // One update sets the rows, titles and flag and clears both loading flags, so observers
        // never see a partly built summary.
        uiStateFlow.update {
            it.copy(
                isLoading = false,
                isRefreshing = false,
                screenMainName = detailSubName,
                screenSubName = reservationName,
                paymentSummary = itemList,
                showModifyCancel = isShowModifyCancel
            )
        }

    }

    /**
     * Searches for the reservation's location by its entity id.
     */
    fun requestEntitySearch() {
        val orderReservation = uiStateFlow.value.orderReservation ?: return
        val search = SearchRequestData().apply {
            fq = listOf("entity_id:" + orderReservation.locationId)
        }
        // ApiCallCoroutine runs as the coroutine body in viewModelScope, so clearing the view
        // model cancels it. This method returns without waiting for the search.
        viewModelScope.launch(block = ApiCallCoroutine(search, this@ReservationVenueViewModel, null, 15))
    }

}
