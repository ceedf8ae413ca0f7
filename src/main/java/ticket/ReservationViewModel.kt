/*
 * Exposes app.coroutines2's ReservationViewModel under the ticket package name.
 */
package ticket

typealias ReservationViewModel = app.coroutines2.ReservationViewModel
