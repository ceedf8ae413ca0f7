package app.search.compose

/** The availability badge of a result card. */
enum class AvailabilityStatus {
    Available,
    PartiallyAvailable,
    Unavailable,
    Walkup,
    Lottery,
    EnterDates,
    None;

    /** The same states under the upper-case names some screens use. */
    companion object {
        @JvmField val AVAILABLE = Available
        @JvmField val PARTIALLY_AVAILABLE = PartiallyAvailable
        @JvmField val UNAVAILABLE = Unavailable
        @JvmField val WALKUP = Walkup
        @JvmField val LOTTERY = Lottery
        @JvmField val ENTER_DATE = EnterDates
        @JvmField val NONE = None
    }
}
