/*
 * Names app.entity.OrderReservationType as ReservationListType in this package.
 */
package entities

typealias ReservationListType = app.entity.OrderReservationType
