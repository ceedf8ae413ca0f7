/*
 * Navigation target that names a LorroVio reservation to open by its id.
 */
package app.reservation

data class NavigationToReservationLorroVioDetail(val reservationId: String) : NavigationTarget
