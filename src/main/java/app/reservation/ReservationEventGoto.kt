/*
 * Suspending action that builds an account order reservation path from the order and reservation
 * ids. It sends either a permit detail or a generic detail target on the view model's event
 * channel. A null reservation id appears as the text "null" in the path.
 */
package app.reservation

import kotlinx.coroutines.CoroutineScope

class ReservationEventGoto(
    private val viewModel: ReservationViewModel,
    private val orderId: String,
    private val reservationId: String?,
    private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Kind 0 opens the permit detail, any other kind the generic reservation detail.
        if(kind == 0) {
            viewModel.eventChannel.send(NavigationToReservationPermitDetail("/account/orders/$orderId/reservations/$reservationId"))
        }
        else {
            viewModel.eventChannel.send(NavigationToReservationDetail("/account/orders/$orderId/reservations/$reservationId"))
        }
    }
}
