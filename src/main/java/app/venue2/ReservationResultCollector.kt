/*
 * Turns a created reservation into UI updates: submission ends, purchase is re-enabled according
 * to canReserve, then one navigation event is emitted.
 */
package app.venue2

import app.reservation3.OpenOrderDetails
import app.reservation3.VenueBookAction
import app.reservation3.VenueReservationViewModel
import com.seltalor.r1smobile.model.CreateReservationResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Collects the venue reservation that [viewModel] created: its order opens, or an error shows. */
class ReservationResultCollector(
    private val viewModel: VenueReservationViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as CreateReservationResponse
        // The state updates before the event, so isSubmitting clears even on error.
        viewModel.uiStateFlow.update { it.copy(isSubmitting = false, purchaseEnabled = viewModel.canReserve()) }
        val id = response.reservation?.id
        // A null or empty id gives OpenOrderError with response.err. For example, id "" is an
        // error, while "42" opens the order details.
        viewModel.eventFlow.emit(if (id.isNullOrEmpty()) VenueBookAction.OpenOrderError(response.err) else OpenOrderDetails(id))
    }
}
