/*
 * Request body for creating a venue reservation, encoded by kotlinx.serialization under snake_case
 * JSON keys and also marked java.io.Serializable for Java serialization. The companion's invoke
 * builds the same object from differently named arguments, so callers can construct it either by
 * field names or by the screen's names.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Several fields carry defaults (accountId null, scheduleId empty, reservationType SINGLE,
 * vehicleSize 0, endTime empty); under a Json instance left at default settings, fields equal to
 * those values are omitted from the encoded body.
 */
@Serializable
data class VenueReservationRequest(
    @SerialName("venue_id")
    val venueId: String?,
    @SerialName("facility_id")
    val facilityId: String?,
    @SerialName("account_id")
    val accountId: String? = null,
    @SerialName("event_type")
    val eventType: String,
    @SerialName("event_length")
    val eventLength: Int?,
    @SerialName("schedule_id")
    val scheduleId: String = "",
    @SerialName("reservation_type")
    val reservationType: String = "SINGLE",
    @SerialName("event_date")
    val eventDate: String?,
    @SerialName("group_size")
    val groupSize: Int,
    @SerialName("number_vehicles")
    val numberVehicles: Int,
    @SerialName("vehicle_size")
    val vehicleSize: Int? = 0,
    @SerialName("start_time")
    val startTime: String?,
    @SerialName("end_time")
    val endTime: String? = "",
    @SerialName("period_start_time")
    val periodStartTime: String?,
    @SerialName("segment_start_time")
    val segmentStartTime: String?
) : java.io.Serializable {
    /**
     * Calling VenueReservationRequest(quantity = 2, totalDues = 5, ...) resolves here and yields
     * eventLength 2 and vehicleSize 5; scheduleId and reservationType are not parameters, so this
     * path always leaves them at their defaults.
     */
    companion object {
        /** The request under the names the booking screen gives its fields. */
        operator fun invoke(
            venueId: String?, venueFacilityId: String?, requestorId: String?, venueReservationTag: String, quantity: Int?,
            date: String?, recipientCount: Int, vehicleCount: Int, totalDues: Int?, startTime: String?, endTime: String? = "",
            currentSelection: String?, currentSelectionEndTime: String?,
        ) = VenueReservationRequest(
            venueId = venueId, facilityId = venueFacilityId, accountId = requestorId, eventType = venueReservationTag,
            eventLength = quantity, eventDate = date, groupSize = recipientCount, numberVehicles = vehicleCount, vehicleSize = totalDues,
            startTime = startTime, endTime = endTime, periodStartTime = currentSelection, segmentStartTime = currentSelectionEndTime,
        )
    }
}
