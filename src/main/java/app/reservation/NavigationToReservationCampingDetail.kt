/*
 * Navigation target that names a camping reservation to open by its id.
 */
package app.reservation

data class NavigationToReservationCampingDetail(val reservationId: String) : NavigationTarget
