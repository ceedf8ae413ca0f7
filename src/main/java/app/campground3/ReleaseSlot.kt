/*
 * Stores one booking window as plain mutable fields that callers fill in one by one. Every getter
 * below only renames a field or turns one or two fields into a flag, so the object keeps no other
 * state.
 */
package app.campground3

import java.util.Date

/**
 * One booking window of a campground (for single sites, group sites or a late-release key), as
 * CampgroundReleaseCalculator works it out from the releases, the rates and the facility rules.
 * The seasons summary reads it under the names of the window it describes.
 */
class ReleaseSlot {
    /**
     * All fields start null or false, so an unfilled slot reads as always reservable, rolling and
     * with the available-now line hidden.
     */
    var siteTypeLabel: String? = null
    var reservationWindow: String? = null
    var blockReleaseDay: String? = null
    var currentReleaseTime: Date? = null
    var currentReleaseEnd: Date? = null
    var nextReleaseTime: Date? = null
    var nextReleaseEnd: Date? = null
    var isWalkupDateCompleted = false
    var isCurrentReleaseAvailable = false
    var isNextReleaseHidden = false
    var releaseDate: Date? = null
    var walkInDate: Date? = null
    var seasonStart: Date? = null
    var seasonEnd: Date? = null
    var isWalkIn = false
    var releasesBeforeSeasonStart = false
    var seasonEffectiveDate: Date? = null
    var hasSeasonEffectiveDate = false
    var bookingLimitDate: Date? = null
    var lateReleaseKey: String? = null

    /** Days booked in advance, for a late-release window. */
    val bookingWindowDays: String? get() = lateReleaseKey
    val siteType: String? get() = siteTypeLabel
    val releaseDay: String? get() = blockReleaseDay
    val rollingPeriod: String? get() = reservationWindow
    /**
     * isMonthly and isRolling are always opposites: a non-empty release day makes the window
     * monthly, while a null or empty one makes it rolling.
     */
    val isMonthly: Boolean get() = !blockReleaseDay.isNullOrEmpty()
    val isRolling: Boolean get() = blockReleaseDay.isNullOrEmpty()
    /**
     * True only while neither the current nor the next release time is set.
     */
    val isAlwaysReservable: Boolean get() = currentReleaseTime == null && nextReleaseTime == null
    val isWindowAndRolling: Boolean get() = releasesBeforeSeasonStart
    val reservableFrom: Date? get() = releaseDate
    /**
     * reservableTo, rollingEndDate and endDate all read currentReleaseEnd, so setting that one
     * field changes all three.
     */
    val reservableTo: Date? get() = currentReleaseEnd
    val unavailableUntil: Date? get() = releaseDate
    /**
     * Showing the available-now line needs both an available current release and a known current
     * release time.
     */
    val hideAvailableNow: Boolean get() = !isCurrentReleaseAvailable || currentReleaseTime == null
    val windowStartDate: Date? get() = seasonStart
    val windowEndDate: Date? get() = seasonEnd
    val hasWindowOpenDate: Boolean get() = hasSeasonEffectiveDate
    val windowOpenDate: Date? get() = seasonEffectiveDate
    val latestArrivalDate: Date? get() = bookingLimitDate
    val rollingEndDate: Date? get() = currentReleaseEnd
    val maxStayDate: Date? get() = nextReleaseTime
    val earliestArrivalDate: Date? get() = walkInDate

    /**
     * The names from here on repeat fields that are already read above; for example, maxAdvance
     * and bookingWindowDays both return lateReleaseKey.
     */
    val maxAdvance: String? get() = lateReleaseKey
    val typeName: String? get() = siteTypeLabel
    val rollingBasis: String? get() = reservationWindow
    val blockReleased: Boolean get() = isWalkupDateCompleted
    /**
     * Inverts isCurrentReleaseAvailable; onlineOnly below likewise inverts hasSeasonEffectiveDate.
     */
    val noAvailability: Boolean get() = !isCurrentReleaseAvailable
    val hidden: Boolean get() = isNextReleaseHidden
    val arrivalStart: Date? get() = currentReleaseTime
    val endDate: Date? get() = currentReleaseEnd
    val openDate: Date? get() = seasonEffectiveDate
    val onlineOnly: Boolean get() = !hasSeasonEffectiveDate
    val rangeOnly: Boolean get() = isWalkIn
    val rangeFrom: Date? get() = walkInDate
    val rangeTo: Date? get() = seasonEnd
    val firstBookable: Date? get() = bookingLimitDate
    val lastDate: Date? get() = nextReleaseEnd
    val nextRelease: Date? get() = nextReleaseTime
    val displayStart: Date? get() = releaseDate
    val windowed: Boolean get() = releasesBeforeSeasonStart
    val windowStart: Date? get() = seasonStart
}
