/*
 * Builds an account path from the order and reservation ids and sends it as either a permit detail
 * or a general reservation detail navigation event.
 */
package app.callback

internal class ReservationPathLambda(
    private val caseIndex: Int,
    private val service: ReservationsViewModel,
    private val orderId: String,
    private val reservationId: String,
) {
    suspend operator fun invoke() {
        val reservationPath = "/account/orders/${this.orderId}/reservations/${this.reservationId}"
        when (caseIndex) {
            // Only case 0 opens permit detail, and every other index opens reservation detail.
            0 -> service.eventChannel.send(OnTapReservation.NavigateToReservationPermitDetail(reservationPath))
            else -> service.eventChannel.send(OnTapReservation.NavigateToReservationDetail(reservationPath))
        }
    }
}
