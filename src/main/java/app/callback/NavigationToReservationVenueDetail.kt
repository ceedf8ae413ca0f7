/*
 * Navigation event that makes the search collector open venue detail by id.
 */
package app.callback

data class NavigationToReservationVenueDetail(
    val reservationId: String
) : NavigationEvent
