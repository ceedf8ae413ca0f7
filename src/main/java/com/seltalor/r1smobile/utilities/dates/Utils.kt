package com.seltalor.r1smobile.utilities.dates

import android.content.Context
import android.util.TypedValue
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

const val INVALID_DATE = "0001-01-01T00:00:00Z"

val formats = listOf(
    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
    "yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss.SSZ", "MM/dd/yy", "MM/dd/yyyy",
    "MMMM dd, yyyy", "yyyy-MM-dd'T00:00:00Z'", "yyyy-MM-dd'T'HH:mm:ssZZZ", "yyyy-MM-dd'T00:00:00.000Z'",
    "yyyy-MM-dd'T'HH:mm:ss'Z'", "E, d MMM, yyyy", "h:mm a", "HHmm", "yyyy-MM-dd'T'HHmmssZ", "EEE, dd MMM yyyy HH:mm:ss zzz",
    "yyyy-MM-dd", "EEE", "yyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
    "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyy-MM-dd'T'HH:mm:ssX",
    "dd MMM yyyy HH:mm:ss zzz"
)

val edtTimeZone: TimeZone = TimeZone.getTimeZone("America/New_York")
val utcTimeZone: TimeZone = TimeZone.getTimeZone("UTC")
/**
 * A zero offset, the same as UTC.
 */
val appTimezoneDefault: TimeZone = TimeZone.getTimeZone("GMT-0:00")
/**
 * A fixed locale keeps month and day names the same whatever the device language.
 */
val appLocaleDefault = Locale("en", "US")

/**
 * Return a Formatter Date
 * @param format the String to format instance.
 * @param timeZone (optional) Convert to timezone date
 * @return SimpleDateFormat -> applied format
 */
fun dateFormatter(format: String, timeZone: TimeZone? = null): SimpleDateFormat {
    val formatter = SimpleDateFormat(format, appLocaleDefault)
    // With a null zone, the formatter keeps the device default zone.
    timeZone?.let { formatter.timeZone = it }
    return formatter
}

fun String.correctDateValue(): String {
    val start = this.indexOf(".")
    if (start != -1) { // eliminate cases when there is no "." in date string
        val patternCharacter = "-"
        val patternStartLength = ".000".length
        val pos = this.indexOf(patternCharacter, start) // start "-" position
        val isPatternPresent = pos - start + 1 > patternStartLength //is pattern present
        if (isPatternPresent) {
            val removeCharLength = pos - (start + patternStartLength)
            // Cuts fractional seconds to three digits before a "-" offset. For example,
            // "12:30:45.1234567-05:00" becomes "12:30:45.123-05:00". Text with a "+" offset or
            // with three or fewer digits is returned unchanged.
            return this.removeRange(start + 4, start + 4 + removeCharLength)
        }
    }
    return this
}

/**
 * Get a color mapped to an attribute in the current Theme.
 *
 * @param attr The desired attribute.
 * @return The color.
 */
fun Context.getColorFromAttr(attr: Int): Int {
    val typedValue = TypedValue()
    val theme = theme
    theme.resolveAttribute(attr, typedValue, true)
    // If the attribute does not resolve, the new TypedValue keeps data 0.
    return typedValue.data
}
