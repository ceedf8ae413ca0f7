/*
 * Extension functions that turn Date values into display and request strings, parse strings back
 * into Date, shift or truncate dates with Calendar, and compare them. Most formatters go through
 * the private format helper, which formats in the device default zone unless withTimeZone is true,
 * in which case it uses utcTimeZone. toString and toDate instead take an explicit zone and build
 * their formatter with dateFormatter. The parsers fail in two ways: toDate and the public
 * try/catch wrappers return null, while the private parseDateString throws. Calendar arithmetic
 * and the isSame comparisons all read fields in the device default zone.
 */
package com.seltalor.r1smobile.utilities.dates

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

//region Operations
fun Date.days(endDate: Date): Long {
    // The result is positive when the receiver is later than endDate, and TimeUnit truncates
    // toward zero, so 36 hours gives 1 and minus 36 hours gives -1.
    val diff = this.time - endDate.time
    return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
}

fun Date.daysFromToday(timeZone: TimeZone = edtTimeZone): Long {
    // toTimeZone yields a Date for the same instant, so this counts whole days between the
    // receiver and now, whatever timeZone is passed.
    val oneDay = Date().toTimeZone(timeZone)
    return this.days(oneDay)
}

fun Date.formatMonthDateYear(withTimeZone: Boolean = false): String {
    return this.format("MM/dd/yyyy", withTimeZone)
}

fun Date.formatMonthLargeDay(withTimeZone: Boolean = false): String {
    return this.format("MMMM d", withTimeZone)
}

fun Date.formatMonthDay(withTimeZone: Boolean = false): String {
    return this.format("MMM d", withTimeZone)
}

fun Date.formatMonthDayYear(withTimeZone: Boolean = false): String {
    return this.format("MMM d, yyyy", withTimeZone)
}

/**
 * Defaults to withTimeZone true, so the month and two-digit year come from utcTimeZone.
 * formatMonth, formatMonthNumber, formatDayNumber and formatHourMinute share that default, while
 * the other formatters default to the device zone.
 */
fun Date.formatMonthYearNumber(withTimeZone: Boolean = true): String {
    return this.format("MMyy", withTimeZone)
}
/**
 * format date and time to ISO 8601
 * */
fun Date.formatDateToISOString(): String {
    // The zone is forced to utcTimeZone and XXX prints its offset; SimpleDateFormat writes a zero
    // offset as Z rather than +00:00.
    return this.format("yyyy-MM-dd'T'HH:mm:ssXXX", true)
}

/**
 * Any pattern the caller passes is formatted in utcTimeZone; the default pattern writes Z as
 * quoted text, not from the zone.
 */
fun Date.formatDateStrUTC(format: String = "yyyy-MM-dd'T'HH:mm:ss'Z'"): String {
    return this.format(format, true)
}

fun Date.formatMonthNameDayYear(withTimeZone: Boolean = false): String {
    return this.format("MMM dd, yyyy", withTimeZone)
}

/**
 * format month name, day, year timezone
 * */
fun Date.formatMonthNameDayYearAtTimezone(): String {
    // Formats in the device default zone, and z prints that zone's short name, so the suffix
    // matches the time shown.
    return this.format("MMM dd, yyyy 'at' h:mm a z")
}

fun Date.formatMonthNameDayYearTimezone(): String {
    // Unlike the function above, this one forces utcTimeZone, so z names that zone.
    return this.format("EEE, MMM dd, yyyy '|' h:mma z", true)
}

fun Date.formatNewAvailAPIDateStrUTC(): String {
    // The calendar day is taken in the device default zone and then labelled as UTC midnight, so
    // near midnight it can differ from the UTC day of the same instant.
    return this.format("yyyy-MM-dd") + "T00:00:00.000Z"
}

fun Date.formatWeekDayMonthDayYear(withTimeZone: Boolean = false): String {
    return this.format("EEE MMM d, yyyy", withTimeZone)
}

fun Date.formatYearMonthDate(withTimeZone: Boolean = false): String {
    return this.format("yyyy-MM-dd", withTimeZone)
}

fun Date.formatYearMonthDateWithoutTimeZone(withTimeZone: Boolean = false): String {
    return this.format("yyyy-MM-dd", withTimeZone)
}


fun Date.formatYearMonthDayTimeZone(): String {
    // The date part and the time part below are both formatted in edtTimeZone.
    val month = SimpleDateFormat(
        "yyyy MMMM d", Locale.US).apply { timeZone = edtTimeZone }.format(this)
    val day = getDayOfMonthSuffix(this, edtTimeZone)
    val sdf = SimpleDateFormat("h:mm a z", Locale.US)
    sdf.timeZone = edtTimeZone
    val time = sdf.format(this)
    // The suffix is appended straight after the day digits, so day 22 ends in "22nd", followed by
    // a space and the 12-hour time with the zone name.
    return "$month${day} $time"
}

//region TimeUnit Conversion
private fun Date.toTimeZone(timeZone: TimeZone): Date {
    // The Calendar's zone only affects how fields are read; setting and reading back time gives a
    // Date with the same milliseconds as the receiver.
    return Calendar.getInstance(timeZone).apply { this.time = this@toTimeZone }.time
}

fun Date.toTimeZoneUTC(): Date {
    return this.toTimeZone(utcTimeZone)
}

fun Date.toTimeZoneGMT(): Date {
    return this.toTimeZone(appTimezoneDefault)
}

fun Date.toUTCFormat(): String {
    return this.toString("yyyy-MM-dd'T'HH:mm:ssZZZZZ", utcTimeZone)
}
//endregion

fun Date.addDays(days: Int): Date {
    // Calendar.add on DATE rolls over month and year ends in the default zone and keeps the
    // wall-clock time; negative days move backward.
    val cal = Calendar.getInstance()
    cal.time = this
    cal.add(Calendar.DATE, days)
    return cal.time
}

fun Date.addYears(years: Int): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    // If the same day doesn't exist in the target year, Calendar.add clamps it to the last day of
    // that month.
    cal.add(Calendar.YEAR, years)
    return cal.time
}

fun Date.formatMonthLarge(withTimeZone: Boolean = false): String {
    return this.format("MMMM", withTimeZone)
}

fun Date.formatMonth(withTimeZone: Boolean = true): String {
    return this.format("MMM", withTimeZone)
}

fun Date.formatMonthNumber(withTimeZone: Boolean = true): String {
    return this.format("MM", withTimeZone)
}

fun Date.formatYear(withTimeZone: Boolean = false): String {
    return this.format("yyyy", withTimeZone)
}

/**
 * format day number
 * */
fun Date.formatDayNumber(withTimeZone: Boolean = true): String {
    return this.format("dd", withTimeZone)
}

fun Date.formatAvailAPIDateStrUTC(): String {
    return this.format("yyyy-MM-dd") + "T00:00:00Z"
}

fun String.availDateAPIFormat(): Date? {
    // The time is quoted as literal text, so only the date fields are read and the result is
    // midnight of that day in edtTimeZone; any failure gives null.
    return this.toDate("yyyy-MM-dd'T00:00:00Z'", edtTimeZone)
}


fun String.passesDate(): Date? {
    return this.toDate("yyyy-MM-dd")
}

fun String.ticketsAvailDate(): Date? {
    return this.toDate("yyyy-MM-dd", edtTimeZone)
}

fun String.ticketsAvailTourDate(): Date? {
    // Bad input returns null.
    return try {
        // No zone is set here, so the string parses as midnight in the JVM default zone.
        this.parseDateString("yyyy-MM-dd", false)
    } catch (ex: Exception) {
        null
    }
}

fun String.availableCampsiteDate(): Date? {
    // The quoted suffix must appear exactly in the input or parsing fails and null is returned;
    // the result is midnight in edtTimeZone.
    return this.toDate("yyyy-MM-dd'T'00':'00':'00.000'Z'", edtTimeZone)
}

fun Date.formatHourMinute(withTimeZone: Boolean = true): String {
    return this.format("h:mm a", withTimeZone)
}

fun Date.ticketsAvailFormat(): String {
    return this.toString("yyyy-MM-dd", edtTimeZone)
}

fun Date.ntrAvailDate(): String {
    return this.toString("MMMM d, yyyy", edtTimeZone)
}

fun Date.convertToLocalTimeFromUTC(): Date {
    // rawOffset excludes daylight saving, so the shift is the standard offset only; a zone at +2
    // hours moves the instant back by 2 hours.
    val gmtOffset = Calendar.getInstance().timeZone.rawOffset * -1
    val millis = this.time + gmtOffset;
    val cal = Calendar.getInstance()
    cal.setTimeInMillis(millis)
    return cal.time
}

fun Date.startOfMonthUTC(): Date {
    // The Calendar uses the device default zone, so the result is local midnight on the first day
    // of the receiver's local month.
    val cal = Calendar.getInstance()
    cal.time = this
    cal.set(Calendar.DATE, 1)
    cal.set(Calendar.HOUR_OF_DAY, 0)
    cal.set(Calendar.MINUTE, 0)
    cal.set(Calendar.SECOND, 0)
    cal.set(Calendar.MILLISECOND, 0)
    return cal.time
}

fun Date.toEndOfDayTime(): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal.set(Calendar.HOUR_OF_DAY, 23)
    cal.set(Calendar.MINUTE, 59)
    cal.set(Calendar.SECOND, 59)
    // Milliseconds are zeroed, so the result is 999 ms before the next local midnight, and a time
    // in that last fraction of a second compares after it.
    cal.set(Calendar.MILLISECOND, 0)
    return cal.time
}

//region Type Conversions
fun Long.toDate(): Date {
    return Date(this)
}

fun Date?.orNow(): Date {
    return this ?: Date()
}

private fun String.parseDateString(format: String, changeTimeZone: Boolean = false): Date? {
    // SimpleDateFormat is lenient by default and parse reads only a leading match, so trailing
    // text is ignored and out-of-range fields roll over; for example, month 13 becomes January of
    // the next year.
    val sdf = SimpleDateFormat(format, appLocaleDefault)
    if (changeTimeZone) {
        sdf.timeZone = utcTimeZone
    }
    // Throws ParseException when the input doesn't match; the callers catch it to try another
    // pattern or to return null.
    return sdf.parse(this)
}

//Return Date or null
fun String.parseDateStringUTC(changeTimeZone: Boolean = false): Date? {
    return try {
        // Patterns are tried in order and the first that parses wins. The patterns with a time
        // must come before yyyy-MM-dd, which would accept the date prefix of a timestamp and drop
        // the time.
        parseDateString("yyyy-MM-dd'T'HH:mm:ss'Z'", changeTimeZone)
    } catch (ex: Exception) {
        try {
            parseDateString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", changeTimeZone)
        } catch (ex: Exception) {
            try {
                parseDateString("yyyy-MM-dd'T'HH:mm:ssX", changeTimeZone)
            } catch (ex: Exception) {
                try {
                    // This attempt and the next two don't pass changeTimeZone, so they always
                    // parse in the default zone.
                    parseDateString("MMMM dd, yyyy")
                } catch (ex: Exception) {
                    try {
                        parseDateString("yyyy-MM-dd")
                    } catch(ex: Exception){
                        try{
                            parseDateString("MM/dd/yyyy")
                        } catch (ex: Exception){
                            try {
                                parseDateString("yyyy-MM-dd'T'HH:mm:ssZZZZZ", changeTimeZone)
                            } catch(ex:Exception){
                                null
                            }
                        }
                    }
                }
            }
        }
    }
}


fun String.parseDateStringWithTimeZone(): Date? {
    return try {
        // The formatter starts in utcTimeZone, but the offset parsed from the string decides the
        // instant.
        parseDateString("yyyy-MM-dd'T'HH:mm:ssZZZZZ", true)
    } catch (ex: Exception) {
        null
    }
}

fun String.parseFlexibleDate(): Date? {
    val formats = listOf(
        "MM/dd/yyyy",
        "yyyy-MM-dd"
    )
    for (format in formats) {
        try {
            val sdf = dateFormatter(format)
            // MM/dd/yyyy goes first; a yyyy-MM-dd string fails it because a dash appears where the
            // slash is expected, and it then parses with the second format.
            return sdf.parse(this)
        } catch (e: Exception) {
            // try the next format
        }
    }
    return null // Return null if parsing fails for all formats
}

//endregion

private fun String.toDate(format: String, timeZone: TimeZone = appTimezoneDefault): Date? {
    return try {
        // Any exception thrown while building the formatter or parsing becomes null.
        dateFormatter(format, timeZone).parse(this)
    } catch (ex: Exception) {
        null
    }
}

private fun Date.toString(format: String, timeZone: TimeZone = appTimezoneDefault): String {
    val sdf = dateFormatter(format, timeZone)
    return sdf.format(this)
}
//endregion

//region Private Helpers
private fun Date.format(format: String, withTimeZone: Boolean = false, edfTimeZone: Boolean = false): String {
    val formatter = SimpleDateFormat(format, appLocaleDefault)
    if (withTimeZone) {
        // Without withTimeZone the formatter keeps the JVM default zone; edfTimeZone matters only
        // when withTimeZone is true.
        formatter.timeZone = if (edfTimeZone) edtTimeZone else utcTimeZone
    }
    return formatter.format(this)
}

//Extra Checks
fun Date.isSameDate(date: Date): Boolean {
    // Year and day of year are both read in the default zone, so two instants match only when they
    // fall on the same local calendar day.
    return this.isSameYear(date) && this.isSameDayOfYear(date)
}


//region Protected
fun Date.isBetween(start: Date?, end: Date?, removeTime: Boolean = true): Boolean {
    // When removeTime is set, the receiver, start and end all lose their time, so any time on the
    // end day is included.
    if (start == null) return false
    if (end == null) return false
    val updatedStart = if (removeTime) start.removeTime() else start
    val updatedEnd = if (removeTime) end.removeTime() else end
    val updatedThis = if (removeTime) this.removeTime() else this
    // Both bounds are inclusive.
    return updatedThis >= updatedStart && updatedThis <= updatedEnd
}

fun Date.isBetween(startDate: Date?, endDate: Date?): Boolean {
    // Both ends are strict, so a date equal to start or end is not between them. A call with two
    // arguments resolves to this overload, because Kotlin prefers the candidate that needs no
    // default values.
    return startDate != null && endDate != null && this.after(startDate) && this.before(endDate)
}

fun Date.isSame(type: Int, date2: Date): Boolean {
    val cal1 = Calendar.getInstance()
    cal1.time = this
    val cal2 = Calendar.getInstance()
    cal2.time = date2
    // Only the one field named by type is compared, so isSameMonth on its own matches the same
    // month in different years.
    return cal1.get(type) == cal2.get(type)
}

fun Date.removeTime(): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal.set(Calendar.HOUR_OF_DAY, 0)
    cal.set(Calendar.MINUTE, 0)
    cal.set(Calendar.SECOND, 0)
    cal.set(Calendar.MILLISECOND, 0)
    return cal.time
}

fun getDayOfMonthSuffix(date: Date, timeZone: TimeZone = TimeZone.getDefault()): String {
    val day: Int = SimpleDateFormat(
        "d", Locale.US).apply { this.timeZone = timeZone }.format(date).toInt()
    // Days 11, 12 and 13 fall to else and get "th".
    return when (day) {
        1, 21, 31 -> "st"
        2, 22 -> "nd"
        3, 23 -> "rd"
        else -> "th"
    }
}

//endregion

//region Unprotected

fun Date.getDiff(endDate: Date?, type: Int = Calendar.DAY_OF_YEAR): Int {
    if (endDate != null) {
        // Seconds from the receiver to endDate, truncated, and negative when endDate is earlier.
        // Each larger unit divides again and truncates, so 90 minutes gives 90 for MINUTE, 1 for
        // HOUR_OF_DAY and 0 days. Any other type, such as Calendar.MONTH, counts days.
        val calculated = (endDate.time - this.time) / 1000
        when (type) {
            Calendar.SECOND -> return calculated.toInt()
            Calendar.MINUTE -> return (calculated / 60).toInt()
            Calendar.HOUR_OF_DAY -> return (calculated / 60 / 60).toInt()
            else -> return ((calculated / 60) / 60 / 24).toInt()
        }
    } else {
        return 0
    }
}

fun Date.getRange(endDate: Date?): String {
    if (endDate == null) return ""
    val monthRange = this.isSameMonth(endDate)
    val yearRange = this.isSameYear(endDate)
    // With the same month and year, only the end's two-digit day is added, so an end on day 9
    // shows as "09". With only the same year, the end repeats its month. Otherwise the end also
    // shows its year.
    if (monthRange && yearRange) {
        // Both formatDayNumber and formatMonthDay use the default zone here.
        return this.formatMonthDay() + " - " + endDate.formatDayNumber(false)
    }
    if (!monthRange && yearRange) {
        return this.formatMonthDay() + " - " + endDate.formatMonthDay(false)
    }
    return this.formatMonthDay() + " - " + endDate.formatMonthNameDayYear(false)
}

fun Date.isSameDayOfYear(date: Date): Boolean {
    return this.isSame(Calendar.DAY_OF_YEAR, date)
}

fun Date.isSameMonth(date: Date): Boolean {
    return this.isSame(Calendar.MONTH, date)
}

fun Date.isSameOrAfter(date: Date?): Boolean {
    if (date == null) return false
    // True for any time on the same local day, even one earlier than date.
    return this.isSameDate(date) || this.after(date)
}

fun Date.isSameOrBefore(date: Date?): Boolean {
    if (date == null) return false
    return this.isSameDate(date) || this.before(date)
}

fun Date.isSameYear(date: Date): Boolean {
    return this.isSame(Calendar.YEAR, date)
}
//endregion

//region

fun getCurrentYear(): Int {
    return Calendar.getInstance().get(Calendar.YEAR)
}
fun getCurrentMonth(): Int {
    // Calendar.MONTH is zero-based, so January returns 0.
    return (Calendar.getInstance().get(Calendar.MONTH))
}

//endregion
