/*
 * On invoke, calls a two-string callback with the order id from the venue UI state and a
 * reservation id fixed at construction. When the order id is null, it makes no call.
 */
package app.reservation.ui3

private class ReservationOrderCallback(
    private val uiState: ReservationVenueUIState,
    private val callback: (String, String) -> Unit,
    private val reservationId: String,
    private val type: Int
) : () -> Unit {

    override fun invoke() {
        when (type) {
            0 -> {
                uiState.orderReservation?.orderId?.let { orderId ->
                    callback(orderId, reservationId)
                }
            }

            else -> {
                // Unlike type 0, a null orderReservation here throws NullPointerException instead
                // of skipping the call.
                uiState.orderReservation!!.orderId?.let { orderId ->
                    callback(orderId, reservationId)
                }
            }
        }
    }
}
