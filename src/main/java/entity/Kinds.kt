/*
 * Names two app.entity types as ReservationKind and FacilityKind here.
 */
package entity

typealias ReservationKind = app.entity.OrderReservationType

typealias FacilityKind = app.entity.PassType
