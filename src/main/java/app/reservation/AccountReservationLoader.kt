/*
 * Turns an integer view type and an order id into one navigation event, sent on the view model's
 * event channel. ReservationEventLauncher stores the same three inputs and, when invoked, makes
 * that call in the caller's coroutine.
 */
package app.reservation

import kotlinx.coroutines.CoroutineScope

suspend fun accountProfileData(
    viewType: Int,
    viewModel: ReservationViewModel,
    orderId: String
) {
    // Only 0 to 4 have their own branch. Any other value, including negative ones, sends the venue
    // detail. For example, viewType 3 sends NavigationToReservationTorsaTiaDetail(orderId).
    when (viewType) {
        // The order id is passed as the url argument here.
        0 -> viewModel.eventChannel.send(NavigationToReviewRating(url = orderId))
        1 -> viewModel.eventChannel.send(NavigationToReservationCampingDetail(orderId))
        2 -> viewModel.eventChannel.send(NavigationToReservationTicketDetail(orderId))
        3 -> viewModel.eventChannel.send(NavigationToReservationTorsaTiaDetail(orderId))
        4 -> viewModel.eventChannel.send(NavigationToReservationLorroVioDetail(orderId))
        else -> viewModel.eventChannel.send(NavigationToReservationVenueDetail(orderId))
    }
}

/** Sends the navigation of [viewType] for [id] (see [accountProfileData]). */
class ReservationEventLauncher(
    private val viewModel: ReservationViewModel,
    private val id: String,
    private val viewType: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = accountProfileData(viewType, viewModel, id)
}
