/*
 * Models a pass type read from JSON and derives two display values from its raw fields.
 * durationLabel turns the duration slug into spaced, capitalized words with a pluralized unit.
 * price returns the first division's price from the latest period that has already started, or
 * falls back to the first period in list order.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.capitalizeWords
import com.seltalor.r1smobile.utilities.dates.isSameOrBefore
import com.seltalor.r1smobile.utilities.dates.removeTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable
import java.util.Date

@Serializable
data class ActivityPassType (
    @SerialName("used_for")
    val usedFor: String?,
    val duration: String?,
    val name: String?,
    val periods: List<ActivityPassPeriod>?,
    val features: Features?
) : JavaSerializable {
    val durationLabel : String?
        get() {
            var durationText : String? = null
            if (duration != null) {
                durationText = capitalizeWords(
                    duration.replace("-", " ")
                        .replace("_", " "))
            }
            try {
                val parts = durationText?.split(" ")
                // A missing or non-numeric leading token gives 0, so the label is left
                // unpluralized.
                val length: Int =
                    parts?.getOrNull(0)
                        ?.toIntOrNull() ?: 0

                // Pluralize the unit when the leading number is greater than one
                if (length > 1) {
                    // Only the first two words are kept; for example, parts of "3" and "Day" give
                    // "3 Days".
                    durationText = parts?.getOrNull(0) +
                            " " +
                            parts?.getOrNull(1) +
                            "s"
                }
            } catch (_: java.lang.Exception) { }
            return durationText
        }
    val price : String?
        get() {
            // This fallback stays when no period has started or all start dates are null.
            var priceVal : String? = periods?.getOrNull(0)?.divisions?.getOrNull(0)?.displayPrice
            // Sorting ascending lets the latest started period overwrite earlier matches. Null
            // start dates sort first and never match.
            for (period in (periods?.sortedBy { period -> period.startDate }) ?: emptyList()) {
                // Both dates pass through removeTime, so a period starting today counts as
                // started.
                if (period.startDate?.removeTime()?.isSameOrBefore(Date().removeTime()) == true) {
                    priceVal = period.divisions?.getOrNull(0)?.displayPrice
                }
            }
            return priceVal
        }
}
