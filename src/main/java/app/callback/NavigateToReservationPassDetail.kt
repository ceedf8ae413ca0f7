/*
 * Navigation event carrying a pass view model for the search collector.
 */
package app.callback

import app.reservation2.ReservationPassDetailViewModel

data class NavigateToReservationPassDetail(
    val vModel: ReservationPassDetailViewModel
) : NavigationEvent
