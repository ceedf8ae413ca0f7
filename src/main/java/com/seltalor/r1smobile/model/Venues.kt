/*
 * Formats 24-hour time strings as 12-hour text with an am/pm suffix.
 */
package com.seltalor.r1smobile.model

/**
 * Turns a 24-hour "HHmm"-style time into a 12-hour form such as "1:30 pm".
 */
fun timeDescription(time: String?): String? {
    if (!time.isNullOrEmpty()) {
        // Needs two or more characters; the first two are the hour.
        var hourReadable = time.substring(0, 2)
        val hour = hourReadable.toIntOrNull() ?: 0
        val amPm: String
        if (hour >= 12) {
            amPm = "pm"
            // Hours 13–23 drop 12, so "1330" becomes "1:30 pm"; 12 stays.
            if (hour > 12) {
                hourReadable = (hour - 12).toString()
            }
        } else {
            amPm = "am"
            // Midnight "00" becomes "12"; "0930" keeps its zero: "09:30 am".
            if (hourReadable.toIntOrNull() == 0) {
                hourReadable = "12"
            }
        }
        return StringBuilder().append(hourReadable).append(":").append(time.substring(2))
            .append(" ").append(amPm).toString()
    }
    return null
}
