/*
 * Navigation event that makes the search collector open LorroVio detail by id.
 */
package app.callback

data class NavigationToReservationLorroVioDetail(
    val reservationId: String
) : NavigationEvent
