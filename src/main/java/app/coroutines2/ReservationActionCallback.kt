/*
 * Calls a two-string callback with values chosen by kind. Kind 2 sends reservationId and then a
 * display label, and every other kind sends the order id and then reservationId.
 */
package app.coroutines2

class ReservationActionCallback(
  private val kind: Int,
  private val uiState: ReservationTicketDetailUIState,
  private val callback: (String, String) -> Unit,
  private val reservationId: String,
) : () -> Unit {
  override fun invoke() {
    when (kind) {
      0 -> {
        uiState.orderReservation?.orderId?.let {
          callback(
            it,
            reservationId,
          )
        }
      }
      1 -> {
        uiState.orderReservation?.orderId?.let {
          callback(
            it,
            reservationId,
          )
        }
      }
      2 -> {
        // The label joins the two screen names, so "Pine Camp" and "Loop A" give "Pine Camp, Loop
        // A".
        callback(
          reservationId,
          uiState.screenMainName + ", " + uiState.screenSubName,
        )
      }
      else -> {
        // Unlike kinds 0 and 1, a null orderReservation throws here instead of skipping the call;
        // only a null orderId is skipped.
        uiState.orderReservation!!.orderId?.let {
          callback(it, reservationId)
        }
      }
    }
  }
}
