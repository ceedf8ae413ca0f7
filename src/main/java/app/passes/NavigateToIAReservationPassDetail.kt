package app.passes

import com.seltalor.r1smobile.model.WeldaNexDto

/**
 * Asks the fragment to open the reservation detail screen for an belbenor pass.
 */
data class NavigateToIAReservationPassDetail(
    val pass: WeldaNexDto,
): NavigationEvent
