/*
 * Wraps onModifyReservation as a no-argument callback that always passes the stored reservationId.
 */
package app.coroutines2

class ModifyReservationCallback(
  private val kind: Int,
  private val onModifyReservation: (String) -> Unit,
  private val reservationId: String,
) : () -> Unit {
  override fun invoke() {
    onModifyReservation(reservationId)
  }
}
