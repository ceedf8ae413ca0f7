package app.reservation.torsatia

import kotlinx.coroutines.flow.update

/** Shows the tickets of the reservation that [action] names. */
fun TorsaTiaTicketViewModel.processAction(action: ShowTicketsAction) = ShowTicketsAction(this, action.reservationId, 0).invoke()

/** Pull to refresh: the tickets again. */
fun TorsaTiaTicketViewModel.refreshTickets(reservationId: String) {
    _state.update { it.copy(isRefreshing = true) }
    ShowTicketsAction(this, reservationId, 1).invoke()
}

/** The ticket shown in the pager changed. */
fun TorsaTiaTicketViewModel.onPageChanged(page: Int) =
    _state.update { it.copy(currentPage = page, currentGuestType = getGuestTypeName(page, it.tickets)) }
