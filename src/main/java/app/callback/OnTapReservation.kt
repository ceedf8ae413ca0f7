/*
 * Exposes callable references to the navigation event classes as properties, so
 * NavigateToApplicationDetails(...) creates a NavigationToLottery event. Each property only
 * forwards its arguments to the class it names.
 */
package app.callback

import app.callback.NavigateToReservationPassDetail as PassDetailEvent

/** The navigation events a tap in the reservations list sends, by the names its senders use. */
object OnTapReservation {
    val NavigateToReservationCampingDetail = ::NavigationToReservationCampingDetail
    val NavigateToReservationTicketDetail = ::NavigationToReservationTicketDetail
    val NavigateToReservationTorsaTiaDetail = ::NavigationToReservationTorsaTiaDetail
    val NavigateToReservationLorroVioDetail = ::NavigationToReservationLorroVioDetail
    val NavigateToReservationVenueDetail = ::NavigationToReservationVenueDetail
    /**
     * The import alias keeps the class apart from this property, which has the same name.
     */
    val NavigateToReservationPassDetail = ::PassDetailEvent
    val NavigateToApplicationDetails = ::NavigationToLottery
    val NavigateToReservationPendingDetail = ::NavigationToReservationPendingDetail
    val NavigateToReservationPermitDetail = ::NavigationToReservationPermitDetail
    val NavigateToReservationDetail = ::NavigationToReservationDetail
}
