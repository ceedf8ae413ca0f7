package com.seltalor.r1smobile.utilities.dates

import kotlinx.datetime.Instant
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Turns an Instant into a String
 * @receiver Instant the instant to format
 * @param format String the date format to apply
 * @param timeZone TimeZone the time zone to format in
 * @return the String representation
 */
private fun Instant.toString(format: String, timeZone: TimeZone = appTimezoneDefault): String {
    // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
    val formatter = SimpleDateFormat(format, appLocaleDefault).apply { this.timeZone = timeZone }
    val time = toEpochMilliseconds()
    return formatter.format(Date(time))
}

/**
 * Parses a String into a Instant with the desired format
 * @receiver String the date to parse
 * @param format String the date format to parse with
 * @param timeZone TimeZone the time zone to parse in
 * @return the Instant representation
 */
@Throws(IllegalArgumentException::class)
fun String.toInstant(format: String, timeZone: TimeZone = appTimezoneDefault): Instant? {
    // Parsing uses appTimezoneDefault by default, the zone Instant.toString formats in, so a round
    // trip keeps the same calendar day.
    val formatter = dateFormatter(format, timeZone)
    // parse throws java.text.ParseException when the start of the text does not match the format.
    val parseDate = try { formatter.parse(this) } catch (e: java.text.ParseException) { null }
    return parseDate?.time?.let { Instant.fromEpochMilliseconds(it) }
}

/**
 * Parses a String in the format "yyyy-MM-dd"
 * @receiver String date to parse
 * @return Instant?
 */
fun String.tourDateFormat(): Instant? = toInstant("yyyy-MM-dd")

/**
 * Parses a Long into a Instant
 * @receiver Long epoch milliseconds to convert
 * @return Instant?
 */
fun Long.toInstant(): Instant? = Instant.fromEpochMilliseconds(this)

/**
 * Formats a "yyyy-MM-dd" String as "MMM d"
 * @receiver String date to format
 * @return String?
 */
fun String.monthDayFormat(): String? = tourDateFormat()?.toString("MMM d")
