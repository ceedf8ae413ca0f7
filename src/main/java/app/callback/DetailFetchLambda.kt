package app.callback

internal class DetailFetchLambda(
    private val caseIndex: Int,
    private val service: ReservationsViewModel,
    private val orderId: String,
) {
    suspend operator fun invoke() {
        // Indexes 0 to 3 pick a specific detail screen; any other value, negatives included, opens
        // venue detail.
        when (caseIndex) {
            0 -> service.eventChannel.send(NavigationToReservationCampingDetail(orderId))
            1 -> service.eventChannel.send(NavigationToReservationTicketDetail(orderId))
            2 -> service.eventChannel.send(NavigationToReservationTorsaTiaDetail(orderId))
            3 -> service.eventChannel.send(NavigationToReservationLorroVioDetail(orderId))
            else -> service.eventChannel.send(NavigationToReservationVenueDetail(orderId))
        }
    }
}
