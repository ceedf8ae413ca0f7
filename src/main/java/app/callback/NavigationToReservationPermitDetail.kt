/*
 * Navigation event whose url opens in a web view with a permit message.
 */
package app.callback

data class NavigationToReservationPermitDetail(
    val url: String
) : NavigationEvent
