/*
 * Navigation event that carries the view model for the reservation pass detail screen.
 */
package app.passes

import app.reservation2.ReservationPassDetailViewModel

data class NavigateToReservationPassDetail(
    val vModel: ReservationPassDetailViewModel,
): NavigationEvent
