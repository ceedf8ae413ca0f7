/*
 * Module-internal alias for the reservation list collector, used from this package.
 */
package reservations

internal typealias ReservationCollector = app.callback.ReservationListCollector
