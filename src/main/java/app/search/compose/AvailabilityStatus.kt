package app.search.compose

/** The availability badge of a result card. */
enum class AvailabilityStatus {
    Available,
    PartiallyAvailable,
    Unavailable,
    Walkup,
    Lottery,
    EnterDates,
    None,
}
