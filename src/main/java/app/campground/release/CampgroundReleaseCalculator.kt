/*
 * Turns rate seasons, site-type counts and release-window data into the release summary shown for
 * a campground. buildReleaseRecords picks single or group rules from the status filter. It then
 * takes the current and next release windows either from the top-level response or from the
 * matching late-release entry, and matches each release time to a rate season through
 * findRateForDate. Finally it fills one ReleaseSlot with window text, release dates, season
 * bounds, walk-in dates and visibility flags. countAggregations and formatReleaseLabels are
 * independent helpers, the get* functions only forward, and the only shared state is the fixed
 * seasonAggregations map.
 */
package app.campground.release

import app.campground3.ReleaseSlot
import app.comparators.RateDateComparator
import com.seltalor.r1smobile.model.Campground
import com.seltalor.r1smobile.model.GetReleaseResponse
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.model.SearchResultAggregation
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.dates.isSameDate
import com.seltalor.r1smobile.utilities.dates.isSameOrAfter
import com.seltalor.r1smobile.utilities.dates.isSameOrBefore
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

object CampgroundReleaseCalculator {

    /**
     * These are the fallback windows per filter: 6 months for individual sites and 12 for group
     * sites. They are used when the campground has no reservation-window rule, and they also set
     * the booking-limit horizon.
     */
    private val seasonAggregations = mapOf(
        "single" to SearchResultAggregation("months", 6),
        "group" to SearchResultAggregation("months", 12)
    )

    /**
     * Any aggregation whose name contains GROUP, in any case, adds to groupCount; all others add
     * to nonGroupCount. A null list gives 0 and 0, and a null count adds 0, so [GROUP SITE:3,
     * TENT:5] gives (3, 5).
     */
    fun countAggregations(aggregations: List<SearchResultAggregation>?): AggregationCounts {
        var groupCount = 0
        var nonGroupCount = 0
        aggregations?.forEach { aggregation ->
            if (aggregation.name?.contains("GROUP", ignoreCase = true) == true) {
                groupCount += aggregation.count ?: 0
            } else {
                nonGroupCount += aggregation.count ?: 0
            }
        }
        return AggregationCounts(groupCount, nonGroupCount)
    }

    fun buildReleaseRecords(
        campground: Campground?,
        itemData: SearchResultItemData?,
        rates: List<Rate>?,
        aggregations: Map<String, List<SearchResultAggregation>>?,
        releaseResponse: GetReleaseResponse?,
        statusFilter: String?
    ): List<ReleaseSlot> {
        // Without rates no season can be matched, so an empty list is returned instead of a slot
        // with blank fields.
        if (rates.isNullOrEmpty()) return emptyList()

        val counts = countAggregations(aggregations?.get("type"))
        val records = mutableListOf<ReleaseSlot>()

        var selectedStatusAggregation = seasonAggregations[statusFilter]
        var groupSite = statusFilter == "group"

        // Any filter other than single or group names a late-release entry. Here the site type
        // falls back to individual sites with the 6-month window whenever the non-group count is
        // zero or more.
        if (statusFilter != "single" && statusFilter != "group") {
            when {
                counts.nonGroupCount >= 0 -> {
                    selectedStatusAggregation = seasonAggregations["single"]
                    groupSite = false
                }
                counts.nonGroupCount < 0 -> groupSite = false
                else -> {
                    selectedStatusAggregation = seasonAggregations["group"]
                    groupSite = true
                }
            }
        }

        val record = ReleaseSlot()
        // Single and group read the top-level windows; any other filter is used as a key into
        // lateReleases, so an unknown key yields null windows.
        val currentRelease = if (statusFilter == "single" || statusFilter == "group") {
            releaseResponse?.currentRelease
        } else {
            releaseResponse?.lateReleases?.get(statusFilter)?.currentRelease
        }

        val nextRelease = if (statusFilter == "single" || statusFilter == "group") {
            releaseResponse?.nextRelease
        } else {
            releaseResponse?.lateReleases?.get(statusFilter)?.nextRelease
        }

        // groupSite selects the group-prefixed fields. releaseTime is a var because the walk-in
        // block further down may move it.
        var releaseTime = if (groupSite) currentRelease?.groupReleaseTime else currentRelease?.releaseTime
        val releaseEnd = if (groupSite) currentRelease?.groupEnd else currentRelease?.end
        val nextReleaseTime = if (groupSite) nextRelease?.groupReleaseTime else nextRelease?.releaseTime
        val nextReleaseEnd = if (groupSite) nextRelease?.groupEnd else nextRelease?.end

        val supportedRate = findRateForDate(rates, releaseTime)
        val supportedNextRate = findRateForDate(rates, nextReleaseTime)
        // This is taken from the rate that matches the current release time, and it feeds
        // isWalkupDateCompleted.
        val supportedNextRateDate = supportedRate?.seasonEffectiveDate
        val dayUse = itemData?.isDayUse == true
        val (rule, rule2) = if (groupSite) {
            campground?.facilityRules?.get("blockReleaseDay") to campground?.facilityRules?.get("groupReservationWindow")
        } else {
            campground?.facilityRules?.get("blockReleaseDay") to campground?.facilityRules?.get("reservationWindow")
        }
        // Group sites are labelled Day use for a day-use item and Group otherwise; non-group sites
        // are always Individual.
        val dayUseText = if (dayUse) "Day use" else "Group"

        record.siteTypeLabel = if (groupSite) dayUseText else "Individual"

        // The text prefers the facility rule, so value 90 with units DAYS gives "90-days"; with no
        // rule it falls back to the aggregation, giving "6-months". Value and units fall back
        // separately, so a rule that has units but no value mixes the two sources.
        val windowValue = rule2?.value ?: selectedStatusAggregation?.count

        record.reservationWindow = "${windowValue}-${rule2?.units?.lowercase(Locale.ROOT)
            ?: selectedStatusAggregation?.name}"

        // Only the digits of the rule description are kept, so "Releases 7 days ahead" becomes
        // "7"; no rule gives an empty string.
        record.blockReleaseDay = rule?.description?.let { description ->
            Pattern.compile("[^0-9]").matcher(description)
                .replaceAll("")
        }
            ?: ""

        // A window counts as finished when its end comes before its start time, and a finished
        // current window leaves the current times unset on the slot.
        val releaseFinished = releaseEnd != null && releaseEnd.before(releaseTime)
        // The next window is hidden when it is inverted in the same way, or when its plain release
        // time and end match the current window's, so the same window is not shown twice.
        val nextReleaseStarted = nextReleaseEnd != null && nextReleaseEnd.before(nextReleaseTime)
                || currentRelease?.releaseTime == nextRelease?.releaseTime && releaseEnd == nextReleaseEnd
        if (!releaseFinished) {
            record.currentReleaseTime = releaseTime
            record.currentReleaseEnd = releaseEnd
        }
        if (!nextReleaseStarted) {
            record.nextReleaseTime = nextReleaseTime
            record.nextReleaseEnd = nextReleaseEnd
        }

        // Walk-up counts as complete when the current window is finished, or when the current rate
        // has an effective date and the release time is missing or falls before that date.
        record.isWalkupDateCompleted = releaseFinished
                || supportedNextRateDate != null && (releaseTime == null || !isSameOrAfter(
            releaseTime,
            supportedNextRateDate
        ))
        record.isCurrentReleaseAvailable =
            !record.isWalkupDateCompleted
        record.isNextReleaseHidden = nextReleaseStarted
        record.releaseDate = releaseTime

        var stageStart = supportedRate?.seasonStart
        var stageEnd = supportedRate?.seasonEnd
        val isWalkin = supportedRate?.seasonType == "Walk In"
        val isWalkinNext = supportedNextRate?.seasonType == "Walk In"
        // For a walk-in season the walk-in date is the later of the release time and the season
        // start, so a release on day 1 for a season starting on day 15 gives day 15.
        if (isWalkin)
            record.walkInDate = if (stageStart != null && releaseTime != null && releaseTime.before(
                    stageStart
                )
            ) stageStart else releaseTime

        var isLastWalkup: Boolean
        val nextStageBlackouts: MutableList<Date?> = mutableListOf()

        // Season fields are filled only when the matched rate has both bounds; otherwise the slot
        // keeps its defaults for them.
        if (stageStart != null && stageEnd != null) {
            record.seasonStart = stageStart
            record.seasonEnd = stageEnd
            record.isWalkIn = isWalkin
            record.releasesBeforeSeasonStart = releaseTime != null && isSameOrBefore(releaseTime, stageStart)

            val firstRate = rates.getOrNull(0)
            // This is true when the first rate has no effective date or that date has already been
            // reached, and only then can the loop below run.
            isLastWalkup = firstRate?.seasonEffectiveDate == null
                    || isSameOrAfter(
                Date(),
                firstRate.seasonEffectiveDate
            )
            // The booking limit is today plus the window length in months, such as 6 for
            // individual sites, or 1 month when no aggregation was chosen.
            val limit = Calendar.getInstance()
            limit.add(Calendar.MONTH, selectedStatusAggregation?.count ?: 1)
            val startDateVal = limit.time
            var seasonSpan = 0
            // Rates are walked in their given order while the release window ends after the
            // current stage end, with stageEnd extended to each rate's season end. A rate with no
            // season end stops the loop.
            while (seasonSpan < rates.size && releaseEnd != null && releaseEnd.after(stageEnd) && isLastWalkup) {
                val curRate = rates.getOrNull(seasonSpan)
                stageEnd = curRate?.seasonEnd ?: break
                val curSeasonType = curRate.seasonType
                // When a walk-in season meets a non-walk-in rate, the release date moves to that
                // rate's season start and its effective date is copied.
                if (isWalkin && curSeasonType != "Walk In" && record.releaseDate != null) {
                    record.releaseDate = curRate.seasonStart
                    if (curRate.seasonEffectiveDate != null) {
                        record.seasonEffectiveDate = curRate.seasonEffectiveDate
                        record.hasSeasonEffectiveDate = true
                    }
                }
                // For the first rate, index -1 gives null, so prevWalkIn is false.
                val prevRate = rates.getOrNull(seasonSpan - 1)
                val prevWalkIn = prevRate?.seasonType == "Walk In"
                // Non-walk-in rates, and walk-in rates that follow another walk-in rate, extend
                // the slot's season end. They set the booking limit only when that limit falls
                // before the stage end.
                if (curSeasonType != "Walk In" || curSeasonType == "Walk In" && prevWalkIn) {
                    if (startDateVal.before(stageEnd)) {
                        record.bookingLimitDate = startDateVal
                    }
                    record.seasonEnd = stageEnd
                    record.currentReleaseEnd = releaseEnd
                }
                seasonSpan++
                val next = rates.getOrNull(seasonSpan)
                // If the next rate starts the day after this stage ends, both boundary dates are
                // recorded. A next rate without a start is compared against today.
                val blackoutStart = Calendar.getInstance()
                blackoutStart.time = stageEnd
                blackoutStart.add(Calendar.DAY_OF_YEAR, 1)
                if (next != null
                    && isSameDate(
                        blackoutStart.time,
                        next.seasonStart ?: Date()
                    )
                ) {
                    nextStageBlackouts.addAll(listOf(stageEnd, next.seasonStart))
                }
            }
        }

        if (isWalkin) {
            // A release before the walk-in season moves to the season start; otherwise it is not reservable
            // and the release date moves one day later
            var isLastWalkup = false
            if (stageStart != null && releaseTime != null && releaseTime.before(stageStart)) {
                releaseTime = stageStart
            } else {
                isLastWalkup = true
            }
            var nextAdDate: Date? = null
            if (releaseTime != null && isLastWalkup) {
                if (isLastWalkup)
                    nextAdDate = releaseTime
                val smsCal = Calendar.getInstance()
                smsCal.time = releaseTime
                // isLastWalkup is always true inside this branch, so the release moves exactly one
                // day later, from day 10 to day 11, while walkInDate keeps day 10.
                smsCal.add(Calendar.DAY_OF_YEAR, if (isLastWalkup) 1 else 0)
                releaseTime = smsCal.time
            }
            record.releaseDate = releaseTime
            if (nextAdDate != null)
                record.walkInDate = nextAdDate
        }

        // Only late-release filters are kept as a key; single and group leave it null.
        record.lateReleaseKey = if (statusFilter != "single" && statusFilter != "group") statusFilter else null
        // Whenever rates exist, exactly one slot is returned.
        records.add(record)
        return records
    }

    /**
     * Each raw value maps to display text in input order: "0" becomes the release-today label,
     * single and group become advance-booking labels, and anything else becomes a day count, so
     * "1" gives "Release 1 Day in advance" and "5" gives "Release 5 Days in advance".
     */
    fun formatReleaseLabels(rawNumbers: List<String>): ArrayList<String> {
        val formatted = arrayListOf<String>()
        rawNumbers.forEach { number ->
            when (number) {
                "0" -> formatted.add("Release today")
                "single" -> formatted.add("Advance Booking - Individual Sites")
                "group" -> formatted.add("Advance Booking - Group Sites")
                else -> formatted.add(
                    "Release $number ${if (number == "1") "Day" else "Days"}" +
                            " in advance"
                )
            }
        }
        return formatted
    }

    // Returns the last rate, in sorted order, whose season starts on or before the given date
    fun findRateForDate(
        rates: List<Rate>?,
        date: Date?
    ): Rate? {
        val todaysDate = Date()
        // Rates are sorted by a RateDateComparator built with the current time. Because the scan
        // keeps overwriting its match, the result depends on that order.
        val sortedRates = rates?.sortedWith(
            RateDateComparator(
                todaysDate,
                3
            )
        )
        var rate: Rate? = null
        // A null date returns null without scanning, and a null rates list also returns null.
        if (date != null) {
            for (r: Rate in sortedRates ?: return null) {
                // Rates without a season start are skipped, and a start equal to the date counts
                // as a match.
                if (r.seasonStart != null && r.seasonStart!! <= date) {
                    rate = r
                }
            }
        }
        return rate
    }

    /**
     * These forwarding aliases add no logic of their own; each returns exactly what the helper it
     * wraps returns.
     */
    fun getSiteTypeCounts(aggregations: List<SearchResultAggregation>?): AggregationCounts = countAggregations(aggregations)

    fun getBookingPeriods(rawNumbers: List<String>): ArrayList<String> = formatReleaseLabels(rawNumbers)

    /**
     * This returns the same single-slot list as buildReleaseRecords for identical arguments.
     */
    fun getPassCosts(
        campground: Campground?,
        itemData: SearchResultItemData?,
        rates: List<Rate>?,
        aggregations: Map<String, List<SearchResultAggregation>>?,
        releaseResponse: GetReleaseResponse?,
        statusFilter: String?
    ): List<ReleaseSlot> = buildReleaseRecords(campground, itemData, rates, aggregations, releaseResponse, statusFilter)
}
