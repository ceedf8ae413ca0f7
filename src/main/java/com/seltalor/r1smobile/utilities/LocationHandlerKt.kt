/*
 * Builds a token by joining latitude, longitude and the current time, formatted by
 * formatDateStrUTC, with "|". It then Base64-encodes the UTF-8 bytes with NO_WRAP, so the token
 * contains no line breaks.
 */
package com.seltalor.r1smobile.utilities

import android.location.Location
import android.util.Base64
import com.seltalor.r1smobile.utilities.dates.formatDateStrUTC
import java.util.Date

fun Location.getGeofencingToken(): String {
    val latitude = latitude
    val longitude = longitude

    val currentZonedDateTimeUtc: String =
        Date().formatDateStrUTC()

    val originalString = "$latitude|$longitude|$currentZonedDateTimeUtc"
    val encodedString = Base64.encodeToString(originalString.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    return encodedString
}
