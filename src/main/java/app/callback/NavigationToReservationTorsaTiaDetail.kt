/*
 * Navigation event that makes the search collector open TorsaTia detail by id.
 */
package app.callback

data class NavigationToReservationTorsaTiaDetail(
    val reservationId: String
) : NavigationEvent
