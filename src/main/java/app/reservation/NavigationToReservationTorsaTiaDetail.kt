/*
 * Navigation target that names a TorsaTia reservation to open by its id.
 */
package app.reservation

data class NavigationToReservationTorsaTiaDetail(val reservationId: String) : NavigationTarget
