/*
 * Navigation target that opens a reservation detail page by its URL path.
 */
package app.reservation

data class NavigationToReservationDetail(val url: String) : NavigationTarget
