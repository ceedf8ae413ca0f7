/*
 * A tour slot read from JSON, with display text built from its reservable count, walk-up flag and
 * tour time. Both status texts use the same order of checks: a positive count first, then walk-up,
 * and otherwise sold out. description builds on timeDescription, and toString builds on
 * description. So an empty tour time gives null from both and an empty string from toString.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TicketsSimplifiedAvailableTime(
    @SerialName("tour_id")
    var tourId:Int? = 0,
    @SerialName("tour_time")
    var tourTime:String = "",
    @SerialName("reservable_count")
    var reservableCount:Int=0,
    @SerialName("is_walkup")
    var isWalkup:Boolean = false
)
{
    fun availabilityDesc():String {
        if (reservableCount > 0) {
            // A count of 1 gives "1 ticket Available", and 3 gives "3 tickets Available".
            return "" + reservableCount + " ticket" + if (reservableCount > 1) {
                "s"
            } else {
                ""
            } + " Available"
        } else if (isWalkup) {
            return "Walk Up Only"
        }

        return "Sold Out"
    }

    fun description():String? {
        var result: String? = null

        timeDescription()?.let { time ->
            result = if (reservableCount > 0) {
                "$time - $reservableCount Available"
            } else if (isWalkup) {
                "$time - Walk Up Only"
            } else {
                "$time - Sold Out"
            }
        }

        return result
    }

    // Turns a "HHMM" tour time into a 12-hour "H:MM am/pm" text
    fun timeDescription():String? {
        var result: String? = null

        if (tourTime.isNotEmpty()) {
            val hourText = tourTime.substring(0, 2)
            val hourInt = hourText.toIntOrNull() ?: 0
            val display:String
            val hour:String

            if (hourInt >= 12) {
                display = "pm"
                hour = if (hourInt > 12) {
                    (hourInt - 12).toString()
                } else {
                    hourText
                }
            } else {
                display = "am"
                hour = if (hourText.toIntOrNull() == 0) "12" else hourText
            }

            // "1430" has its hour reduced to 2 and gives "2:30 pm". "0015" gives "12:15 am", while
            // "0930" keeps its leading zero as "09:30 am".
            val postFix = "$hour:${tourTime.substring(2)}"
            result = postFix + " " + display
        }

        return result
    }

    override fun toString(): String {
        var result = ""

        description()?.let {
            result = it
        }

        return result
    }
}
