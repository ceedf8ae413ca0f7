/*
 * A shorter name for the timed-entry ticket screen's state type.
 */
package app.reservation.torsatia

typealias TicketUiState = ReservationViewTorsaTiaTicketUIState
