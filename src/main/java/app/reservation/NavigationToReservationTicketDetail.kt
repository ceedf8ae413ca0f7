/*
 * Navigation target that names a ticket reservation to open by its id.
 */
package app.reservation

data class NavigationToReservationTicketDetail(val reservationId: String) : NavigationTarget
