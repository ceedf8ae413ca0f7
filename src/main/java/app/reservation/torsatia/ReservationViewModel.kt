/*
 * Backs the reservation detail screen. fetch loads a reservation and stores it, and every other
 * step derives its data from what is in the state flow. buildSummary turns the line items into
 * receipt rows, a ticket count and the post-visit ticket window, then launches the battle lottery
 * queries; requestLocationSearch resolves the facility, and loadFacilityTours picks the booked
 * tour. Each step reads orderReservation back from _state, so the reservation must be stored
 * before any of them runs. Network results arrive in their own coroutines, and each writes only
 * its own fields through update.
 */
package app.reservation.torsatia

import android.view.Gravity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import booking.list.CartLineRow
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.battleLotteryAPI
import com.seltalor.r1smobile.api.locationAPI
import com.seltalor.r1smobile.api.torsaTiaAPI
import com.seltalor.r1smobile.api.orderAPI
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.completedReservationStatus
import com.seltalor.r1smobile.model.modifiedReservationStatus
import com.seltalor.r1smobile.utilities.dates.convertToLocalTimeFromUTC
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.dates.toEndOfDayTime
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.getStringFromResource
import com.seltalor.r1smobile.utilities.titleCased
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReservationViewModel : ViewModel() {

    /**
     * stateFlow and state are views of this same flow, so writes through state reach every
     * stateFlow collector.
     */
    private val _state = MutableStateFlow(ReservationDetailUiState())
    val stateFlow: StateFlow<ReservationDetailUiState> = _state.asStateFlow()
    @JvmField val state: MutableStateFlow<ReservationDetailUiState> = _state

    companion object {
        /** [loadFacilityTours] of [viewModel], for the Java facility collector. */
        @JvmStatic
        suspend fun loadFacilityTours(viewModel: ReservationViewModel, initial: Boolean) = viewModel.loadFacilityTours(initial)
    }

    /**
     * The initial flag goes to getFacilityTours unchanged. If the reservation has no tour id,
     * nothing is requested and only the loading flags are cleared.
     */
    suspend fun loadFacilityTours(initial: Boolean) {
        val reservation = _state.value.orderReservation
        val tourId = reservation?.orderDetails?.tourId
        if (tourId != null) {
            torsaTiaAPI.getFacilityTours(_state.value.facility?.facilityId.orEmpty(), initial)
                .handleErrors { e, _ ->
                    _state.update { it.copy(isLoading = false, isRefreshing = false) }
                }
                .collect { response ->
                    val selectedTour = response?.find { it.tourId == tourId }
                    // selectedTour becomes null when the response is null or has no tour with the
                    // reservation's id; on an error the previous selectedTour stays.
                    _state.update { it.copy(isLoading = false, isRefreshing = false, selectedTour = selectedTour) }
                }
        } else {
            _state.update { it.copy(isLoading = false, isRefreshing = false) }
        }
    }

    fun buildSummary() {
        // With no reservation loaded, nothing is built and the state stays as it is.
        val reservation = _state.value.orderReservation ?: return

        val screenMainName = reservation.orderDetails?.location?.titleCased().orEmpty()
        val screenSubName = reservation.orderDetails?.description?.titleCased().orEmpty()

        // numberOfTickets adds the quantities of items that are neither TRANSACTION nor
        // PERCENT_DISCOUNT, while totalSales adds the subtotals of every item except TRANSACTION,
        // so discounts count toward it. Both fee type checks are case sensitive. Example: an item
        // with quantity 2 and subtotal 40, a PERCENT_DISCOUNT with subtotal -4 and a TRANSACTION
        // with subtotal 3 give 2 tickets and totalSales 36.
        var numberOfTickets = 0
        var totalSales = 0.0
        val list = mutableListOf<CartLineRow>()
        reservation.displayLineItems.orEmpty().forEach { item ->
            if (!item.feeType.equals("TRANSACTION", ignoreCase = false)) {
                if (!item.feeType.equals("PERCENT_DISCOUNT", ignoreCase = false)) {
                    numberOfTickets += item.quantity ?: 0
                }
                val subtotal = item.subtotal
                if (subtotal != null) {
                    totalSales += subtotal
                }
            }
        }
        // Rows come in pairs: a start-aligned label, then its end-aligned amount.
        list.add(CartLineRow(getStringFromResource(R.string.torsaTiaSubtotalOrderReceiptMessage),
            Gravity.START, 1, null, R.dimen.theme_spacing_tiny_x))
        // The subtotal is text, so a null or non-numeric value shows the fixed fallback amount
        // instead.
        list.add(CartLineRow(
            reservation.subtotal?.toDoubleOrNull()?.formatToMoney() ?: "\$0.0",
            Gravity.END, 1, null, R.dimen.theme_spacing_tiny_x))
        val discount = reservation.discount?.toDoubleOrNull() ?: 0.0
        // The discount pair appears only for a positive amount; a zero, negative or unparsable
        // discount adds no rows.
        if (discount > 0) {
            list.add(CartLineRow(getStringFromResource(R.string.torsaTiaDiscountOrderReceiptMessage),
                Gravity.START, 1, null, R.dimen.theme_spacing_tiny_x))
            list.add(CartLineRow(
                discount.formatToMoney(),
                Gravity.END, 1, null, R.dimen.theme_spacing_tiny_x))
        }

        list.add(CartLineRow(getStringFromResource(R.string.torsaTiaTaxOrderReceiptMessage),
            Gravity.START, 1, null, R.dimen.theme_spacing_tiny_x))
        list.add(CartLineRow(
            reservation.tax?.toDoubleOrNull()?.formatToMoney() ?: "\$0.0",
            Gravity.END, 1, null, R.dimen.theme_spacing_tiny_x))

        // The total row is rendered in bold through HTML tags.
        list.add(CartLineRow(
            "<b>" + getStringFromResource(R.string.totalLabel) + "</b>",
            Gravity.START, 1, null, R.dimen.theme_spacing_tiny_x))
        list.add(CartLineRow(
            "<b>" + (reservation.total?.formatToMoney() ?: "\$0.0") + "</b>",
            Gravity.END, 1, null, R.dimen.theme_spacing_tiny_x))

        // The summary is published before the ticket window and lottery queries below run, so the
        // receipt shows without waiting for them.
        _state.update {
            it.copy(
                isLoading = false,
                isRefreshing = false,
                screenMainName = screenMainName,
                screenSubName = screenSubName,
                paymentSummary = list,
                numberOfTickets = numberOfTickets,
            )
        }

        val reservation2 = _state.value.orderReservation
        if (reservation2 != null) {
            // With no sales at all, the post-visit ticket is switched off and the battle lottery
            // check is skipped, so hasLiveBattleTickets keeps its earlier value.
            if (totalSales == 0.0) {
                _state.update { it.copy(isTorsaTiaTicketActive = false) }
            } else {
                val today = Calendar.getInstance()
                val aWeek = Calendar.getInstance()
                val reservationEndDate = Calendar.getInstance()
                // The end date is converted from UTC to local time and moved to the end of that
                // day, and the week is measured from there. Example: for a reservation ending on
                // day D, noon on D is not yet active, noon on D+3 is active, and anything after
                // the end of D+7 is not.
                reservationEndDate.time = reservation2.endDate?.convertToLocalTimeFromUTC().orNow()
                reservationEndDate.time = reservationEndDate.time.toEndOfDayTime()
                aWeek.time = reservationEndDate.time
                aWeek.add(Calendar.DAY_OF_YEAR, 7)
                // True while today lies within the week after the end of the reservation's last day.
                val isActive = today.after(reservationEndDate) && today.before(aWeek)

                _state.update {
                    it.copy(
                        isTorsaTiaTicketActive = isActive,
                    )
                }

                // This runs separately from the list query below, so either result may arrive
                // first; each one updates only its own field.
                viewModelScope.launch {
                    battleLotteryAPI.getActiveBattleLotteries(reservation2)
                        .handleErrors { error, errorReceipt ->
                            _state.update {
                                // A failed query reports no live battle tickets.
                                it.copy(
                                    hasLiveBattleTickets = false,
                                )
                            }
                        }
                        .collect { response ->
                            val activeEntries =
                                response?.entries?.filter { entry ->
                                    reservation.orderDetails?.tickets.orEmpty()
                                        .any { eticket ->
                                            val isActiveTicket =
                                                eticket.status.equals("Active",
                                                    ignoreCase = true)
                                            val matchesLocation =
                                                eticket.locationId == entry.facility?.locationId
                                            val matchesEta = eticket.eta == entry.eta
                                            val matchesGuestType =
                                                entry.tickets?.any { it.guestTypeId == eticket.guestTypeId } ?: false
                                            // An entry counts as live when at least one of the
                                            // reservation's tickets is Active (ignoring case) and
                                            // matches the entry's location, its eta and one of its
                                            // guest types. A null response or no match sets
                                            // hasLiveBattleTickets to false.
                                            isActiveTicket && matchesLocation && matchesEta && matchesGuestType
                                        }
                                        ?: false
                                } ?: emptyList()

                            _state.update {
                                it.copy(
                                    hasLiveBattleTickets = activeEntries.isNotEmpty(),
                                )
                            }
                        }
                }
            }
        }

        val reservation3 = _state.value.orderReservation
        if (reservation3 != null) {
            // This query runs whenever a reservation is present, whatever totalSales is.
            val reservationId = reservation3.reservationId
            viewModelScope.launch {
                battleLotteryAPI.getBattleLotteryList(reservationId)
                    .handleErrors { error, errorReceipt ->
                        _state.update {
                            it.copy(
                                battleLotteryList = emptyList(),
                                battleLotteryListErrorReceipt = errorReceipt,
                            )
                        }
                    }
                    .collect { response ->
                        _state.update {
                            // Each response replaces the current list. An error instead resets
                            // the list to empty and stores the error receipt.
                            val list = response?.data.orEmpty()
                            it.copy(
                                battleLotteryList = list,
                            )
                        }
                    }
            }
        }
    }

    fun requestLocationSearch() {
        val reservation = _state.value.orderReservation ?: return

        val searchRequest = SearchRequestData()
        // The filter limits the search to the location whose entity id equals the reservation's
        // location id.
        searchRequest.fq = listOf("entity_id:" + reservation.locationId)
        viewModelScope.launch {
            locationAPI.searchLocationsAsFacilities(searchRequest, "")
                .handleErrors { error, errorReceipt ->
                    _state.update {
                        it.copy(
                            facility = null,
                        )
                    }
                }
                .collect { response ->
                    _state.update {
                        // Only the first search result is used; an empty result clears the
                        // facility, just as an error does.
                        val facility = response?.data?.firstOrNull()?.let { location ->
                            TicketFacility(facilityId = location.entityId, facilityName = location.name)
                        }
                        it.copy(
                            facility = facility,
                        )
                    }
                }
        }
    }

    /**
     * isTicketLottery is true only if every condition below holds. The reservation must not be
     * past, and its status must be completed or modified. It must not be an SP reservation, and
     * the caller must pass isClearToCheckIn. Finally, torsaTiaAPI must not report the location
     * as a ticket lottery.
     */
    fun updateLotteryFlag(isClearToCheckIn: Boolean) {
        val reservation = _state.value.orderReservation
        // Without a reservation, the flag keeps its previous value.
        if (reservation != null) {
            val isActive = (!reservation.isPast &&
                    (reservation.status == completedReservationStatus ||
                            reservation.status == modifiedReservationStatus) &&
                    !reservation.isSPReservation &&
                    isClearToCheckIn &&
                    !torsaTiaAPI.isTicketLottery(reservation.locationId.orEmpty()))
            _state.update {
                it.copy(
                    isTicketLottery = isActive,
                )
            }
        }
    }

    /** Loads the reservation and everything the screen shows of it. */
    fun loadReservation(reservationId: String) {
        // isLoading turns on only when no reservation is stored yet, so reloading over a shown
        // reservation leaves it false.
        _state.update { it.copy(isLoading = it.orderReservation == null) }
        // Initial loads pass useCache true; refresh passes false.
        fetch(reservationId, true)
    }

    /** Pull to refresh: the reservation again, from the server. */
    fun refresh(reservationId: String) {
        _state.update { it.copy(isRefreshing = true) }
        fetch(reservationId, false)
    }

    private fun fetch(reservationId: String, useCache: Boolean) {
        viewModelScope.launch {
            // A failure only clears the loading flags: no error flag is set and the last
            // reservation stays.
            orderAPI.getReservation(reservationId, useCache)
                .handleErrors { _, _ -> _state.update { it.copy(isLoading = false, isRefreshing = false) } }
                .collect { reservation: ReservationBase ->
                    _state.update {
                        // showModifyCancel follows the same rule as updateLotteryFlag, without the
                        // isClearToCheckIn check.
                        it.copy(
                            orderReservation = reservation,
                            showModifyCancel = !reservation.isPast &&
                                (reservation.status == completedReservationStatus || reservation.status == modifiedReservationStatus) &&
                                !reservation.isSPReservation && !torsaTiaAPI.isTicketLottery(reservation.locationId.orEmpty()),
                        )
                    }
                    // These run only after the reservation is stored above, because each reads it
                    // back from state. The first two launch their network work and return at once,
                    // while the FacilityCollector emit is awaited inside this collect.
                    requestLocationSearch()
                    buildSummary()
                    FacilityCollector(this@ReservationViewModel, useCache, 1).emit(reservation)
                }
        }
    }
}
