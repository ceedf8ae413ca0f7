package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A representation of a Scan and Pay schedule
 *
 * @param scheduleId the ID of the schedule
 * @param facilityId the facility ID for the schedule
 * @param campsiteId the campsite ID for the schedule
 * @param status the schedule status
 * @param startDate start date of the schedule
 * @param endDate end date of the schedule
 */
@Serializable
data class ScanAndPayDataSchedule(
    @SerialName("schedule_id")
    val scheduleId: String,

    @SerialName("facility_id")
    val facilityId: String,

    @SerialName("campsite_id")
    val campsiteId: String,

    @SerialName("status")
    val status: String,

    @SerialName("start_date")
    @Serializable(with = DefaultDateSerializer::class)
    val startDate: Date? = null,

    @SerialName("end_date")
    @Serializable(with = DefaultDateSerializer::class)
    val endDate: Date? = null
) : java.io.Serializable {
    companion object {
        /** A schedule from the scan-and-pay data's schedules.csv row, column by column. */
        operator fun invoke(recareacode: String, eventname: String, scheduletype: String, schedulerecurrence: String, schedulebegindate: Date?, scheduleenddate: Date?) =
            ScanAndPayDataSchedule(scheduleId = recareacode, facilityId = eventname, campsiteId = scheduletype, status = schedulerecurrence,
                startDate = schedulebegindate, endDate = scheduleenddate)
    }
}
