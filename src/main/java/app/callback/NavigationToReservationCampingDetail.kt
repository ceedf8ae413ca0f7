/*
 * Navigation event that makes the search collector open camping detail.
 */
package app.callback

data class NavigationToReservationCampingDetail(
    val reservationId: String
) : NavigationEvent
