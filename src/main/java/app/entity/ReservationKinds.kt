package app.entity

/** The list a synced reservation belongs to, stored in OrderReservations.type. */
enum class OrderReservationType {
    RESERVATIONS,
    CANCELLED_RESERVATIONS,
    CLOSURE_RESERVATIONS,
    PASSES_RESERVATIONS
}

typealias ReservationKind = OrderReservationType

/** The kind of a synced pass, stored in ReservationPasses.type and FacilityPasses.type. */
enum class PassType {
    PARK_PASS,
    ACTIVITY_PASS
}
