/*
 * Exposes the torsatia reservation view model under this package's name.
 */
package torsatia

typealias ReservationViewModel = app.reservation.torsatia.ReservationViewModel
