package app.availability

/** What a venue day offers, as shown on the dates calendar. */
enum class DayAvailability { AVAILABLE, UNAVAILABLE, NOT_RELEASED }
