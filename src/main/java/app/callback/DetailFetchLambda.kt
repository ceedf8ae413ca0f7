/*
 * Sends one navigation event for an order to the view model's event channel and picks the detail
 * screen by a numeric case index.
 */
package app.callback

internal class DetailFetchLambda(
    private val caseIndex: Int,
    private val service: ReservationsViewModel,
    private val orderId: String,
) {
    suspend operator fun invoke() {
        // Cases 0 to 3 each map to a fixed screen, and any other index, negatives included, falls
        // back to venue detail.
        when (caseIndex) {
            0 -> service.eventChannel.send(OnTapReservation.NavigateToReservationCampingDetail(orderId))
            1 -> service.eventChannel.send(OnTapReservation.NavigateToReservationTicketDetail(orderId))
            2 -> service.eventChannel.send(OnTapReservation.NavigateToReservationTorsaTiaDetail(orderId))
            3 -> service.eventChannel.send(OnTapReservation.NavigateToReservationLorroVioDetail(orderId))
            else -> service.eventChannel.send(OnTapReservation.NavigateToReservationVenueDetail(orderId))
        }
    }
}
