/*
 * Passes the order id and this reservation id to the callback, doing nothing when the UI state
 * lacks them.
 */
package app.reservation.ui2

class ReservationActionLambda(
    private val uiState: ReservationCampingDetailUIState,
    val callback: (String, String) -> Unit,
    private val reservationId: String,
) : () -> Unit {
    override fun invoke() {
        val orderId = uiState.orderReservation?.orderId ?: return
        val reservationId = reservationId
        callback(orderId, reservationId)
    }
}
