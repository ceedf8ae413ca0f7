/*
 * Holds one season record for a facility, readable both by kotlinx.serialization, with snake_case
 * keys and dates parsed by DefaultDateSerializer, and by Java serialization; the companion invoke
 * builds it from column-named values.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class ScanAndPayDataSeason(
    val id: String,
    val type: String,
    @SerialName("facility_id")
    val facilityId: String,
    @SerialName("start_date")
    @Serializable(with = DefaultDateSerializer::class)
    val startDate: Date? = null,
    @SerialName("end_date")
    @Serializable(with = DefaultDateSerializer::class)
    val endDate: Date? = null
): java.io.Serializable {
    /**
     * Only renames arguments: eventType becomes id, schedulerecurrence becomes type and
     * recareacode becomes facilityId, while both dates pass through unchanged, so either may stay
     * null.
     */
    companion object {
        /** A season from the scan-and-pay data's seasons.csv row, column by column. */
        operator fun invoke(eventType: String, schedulerecurrence: String, recareacode: String, seasonbegindate: Date?, seasonenddate: Date?) =
            ScanAndPayDataSeason(id = eventType, type = schedulerecurrence, facilityId = recareacode, startDate = seasonbegindate, endDate = seasonenddate)
    }
}
