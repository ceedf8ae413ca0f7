/*
 * Navigation event that makes the search collector open ticket detail by id.
 */
package app.callback

data class NavigationToReservationTicketDetail(
    val reservationId: String
) : NavigationEvent
