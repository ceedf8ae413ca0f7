/*
 * Names the order reservation type as a reservation category here.
 */
package categories

typealias ReservationCategory = app.entity.OrderReservationType
