/*
 * Loads the ticket screen step by step. Any ordinal other than 0 takes a reservation, stores it
 * and requests its location's facility, which arrives in a new collector with ordinal 0. That
 * collector stores the facility and, if the reservation has a tour id, requests the facility's
 * tours and passes them to DispatchingCollector. A failure at either request ends in
 * showErrorState.
 */
package app.reservation.torsatia

import app.actions2.DispatchingCollector
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.torsaTiaAPI
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.TicketFacility
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class FacilityCollector2(val viewModel: TorsaTiaTicketViewModel, val reservationKey: String, val ordinal: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (ordinal) {
            0 -> {
                val facility = value as TicketFacility?
                viewModel._state.update { it.copy(facility = facility) }
                val reservation = viewModel._state.value.orderReservation
                val tourId = reservation?.orderDetails?.tourId
                if (tourId != null) {
                    // The facility id is read back from state after the update above, so the
                    // facility just received drives this request; a missing facility gives an
                    // empty id.
                    torsaTiaAPI.getFacilityTours(viewModel._state.value.facility?.facilityId.orEmpty()).handleErrors(
                        ApiErrorCallback(viewModel, 1)).collect(
                        DispatchingCollector(viewModel, reservationKey, tourId, 11))
                }
            }
            else -> {
                val reservation = value as ReservationBase?
                viewModel._state.update { it.copy(orderReservation = reservation) }
                torsaTiaAPI.getFacility(viewModel._state.value.orderReservation?.locationId.orEmpty()).handleErrors(
                    ApiErrorCallback(viewModel, 0)).collect(
                    FacilityCollector2(viewModel, reservationKey, 0))
            }
        }
    }
}
