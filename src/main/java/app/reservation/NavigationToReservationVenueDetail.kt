/*
 * Navigation target that names a venue reservation to open by its id.
 */
package app.reservation

data class NavigationToReservationVenueDetail(val reservationId: String) : NavigationTarget
