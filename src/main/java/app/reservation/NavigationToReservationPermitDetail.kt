/*
 * Navigation target that opens a permit reservation detail page by URL path.
 */
package app.reservation

data class NavigationToReservationPermitDetail(val url: String) : NavigationTarget
