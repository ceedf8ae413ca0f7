/*
 * Decides whether a facility sells day passes on a given server date, using free days, per-person
 * pass types, division date ranges and blackout periods. getAvailablePassTypes narrows the
 * facility's pass types and gets each type's division ranges from PassTypes.getDivisionDates. That
 * function flattens the PerPass ranges, which Divisions.getRangeDates builds by prefixing each
 * division's start and end strings with the current year. Ranges whose end falls before their
 * start are moved across the year boundary so they stay ordered.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.addYears
import com.seltalor.r1smobile.utilities.dates.formatYear
import com.seltalor.r1smobile.utilities.dates.isBetween
import com.seltalor.r1smobile.utilities.dates.passesDate
import com.seltalor.r1smobile.utilities.dates.removeTime
import java.util.Calendar
import java.util.Date

fun FreeDay.isFreeDay(serverDate: Date): Boolean {
    date ?: return false
    // Only the day matters; two times on the same date count as equal.
    return serverDate.removeTime() == date!!.removeTime()
}

fun Facilities.isFreeDay(serverDate: Date): Boolean {
    // Stops at the first matching free day; a null list gives false.
    freeDays?.let { freeDays ->
        for (freeDay in freeDays) {
            if (freeDay.isFreeDay(serverDate))
                return true
        }
    }
    return false
}

fun Facilities.arePassesUnavailable(
    serverDate: Date,
    passTypeId: String?
): Boolean = getAvailablePassTypes(serverDate, passTypeId).isEmpty()

fun Facilities.getAvailablePassTypes(
    serverDate: Date,
    passTypeId: String?
): List<PassTypes> {
    // filterTo fills this list as it keeps types. The division branch checks it, so an equal type
    // that was already kept is not added twice; per-person types skip that check.
    val availablePassTypes = ArrayList<PassTypes>()
    return passTypes
        .orEmpty()
        .filter { passType -> passType.passType?.contains("day") == true }
        .filter { passType -> passTypeId == null || passType.id == passTypeId }
        .filterTo(availablePassTypes) { passType ->
            // Per person types are available without a division check.
            if (passType.perPerson != null) {
                return@filterTo true
            } else {
                // Check all division days to see if today is in any division date.
                val divisions = passType.getDivisionDates()
                for (division in divisions) {
                    // Division bounds are passed as inclusive, and any one matching range keeps
                    // the type.
                    if (serverDate.isBetween(division.startDate, division.endDate, true) &&
                        passType !in availablePassTypes
                    ) {
                        return@filterTo true
                    }
                }
            }
            return@filterTo false
        }.filter {
            // No types are available while the server date is in a blackout period.
            if (blackoutPeriods.isNullOrEmpty().not()) {
                blackoutPeriods!!.forEach { blackoutPeriod ->
                    val dates = blackoutPeriod.getRangeDates()
                    if (serverDate.isBetween(dates.startDate, dates.endDate, false))
                        return emptyList<PassTypes>()
                }
            }
            return@filter true
        }
}

fun BlackoutPeriod.getRangeDates(): DivisionRangeDate {
    if (startDate == null) return DivisionRangeDate(null, null)
    if (endDate == null) return DivisionRangeDate(null, null)

    val actualStartDate = startDate!!
    // Example: a start of 20 December and an end of 5 January in the same year move the end to 5
    // January of the following year.
    val actualEndDate: Date = if (endDate!!.removeTime() < startDate!!.removeTime()) {
        addYears(endDate!!, 1)!!
    } else {
        endDate!!
    }
    return DivisionRangeDate(actualStartDate, actualEndDate)
}

private fun buildDivisionDate(startYear: String, startDate: String?): Date? =
    "$startYear-$startDate".passesDate()

fun Divisions.getRangeDates(startYear: String): DivisionRangeDate {
    if (startsAt == null) return DivisionRangeDate(null, null)
    var actualStartDate = buildDivisionDate(startYear, startsAt) ?: return DivisionRangeDate(
        null,
        null
    )
    if (endsAt == null) return DivisionRangeDate(null, null)
    var actualEndDate = buildDivisionDate(startYear, endsAt) ?: return DivisionRangeDate(null, null)
    // A range that wraps the year end started last year while today is still in its early-year
    // part, and ends next year otherwise.
    if (actualEndDate.removeTime() < actualStartDate.removeTime()) {
        // Example with startYear 2024 and a range of 1 November to 28 February: on 10 January 2024
        // the range is 1 November 2023 to 28 February 2024, and on 5 March 2024 it is 1 November
        // 2024 to 28 February 2025.
        if (Date().removeTime() <= actualEndDate.removeTime()) {
            actualStartDate = addYears(actualStartDate, -1)!!
        } else {
            actualEndDate = addYears(actualEndDate, 1)!!
        }
    }
    return DivisionRangeDate(actualStartDate, actualEndDate)
}

/**
 * Returns the last division whose range holds now, bounds inclusive; divisions without usable
 * dates are skipped. Ranges use the device's current year, not the year of now.
 */
fun PerPass.getCurrentDivision(now: Date): Divisions? {
    divisions.takeUnless { it.isNullOrEmpty() }?.let { divisions ->
        val currentYear = Date().formatYear()

        var currentDivision: Divisions? = null
        for (division in divisions) {
            val dates = division.getRangeDates(currentYear)
            if (dates.startDate == null || dates.endDate == null)
                continue

            if (dates.startDate!! <= now && dates.endDate!! >= now)
                currentDivision = division
        }

        return currentDivision
    }
    return null
}

fun PerPass.getDivisionDates(): List<DivisionRangeDate>? {
    // Null rather than empty; PassTypes.getDivisionDates drops these nulls.
    if (divisions.isNullOrEmpty()) return null
    val currentDate = Calendar.getInstance()
    val currentYear = currentDate.get(Calendar.YEAR).toString()

    return divisions
        .map { division -> division.getRangeDates(currentYear) }
        .run {
            // A single range is returned as is; more are sorted by start date.
            if (this.size == 1) {
                this
            } else this.sortedWith { a, b ->
                if (a.startDate != null && b.startDate != null) {
                    a.startDate!!.compareTo(b.startDate!!)
                } else 1
            }.toMutableList()
        }
}

/**
 * Joins every PerPass's ranges into one list, which is empty when no divisions exist.
 */
fun PassTypes.getDivisionDates(): List<DivisionRangeDate> =
    perPass.orEmpty()
        .mapNotNull { it.getDivisionDates() }
        .flatten()

const val QR_CODE_TYPE_CAMPGROUND = "OCC"
const val QR_CODE_TYPE_DONATE = "DON"
const val QR_CODE_TYPE_SITEPASS = "OPP"
const val QR_CODE_TYPE_ACTIVITY_PASS = "OAP"
const val QR_CODE_CAMP_URI = "campgrounds"
const val QR_CODE_AP_URI = "activitypass"
const val QR_CODE_SP_URI = "sitepass"
const val QR_CODE_CAMPSITE_URI = "cyravia"
