/*
 * Holds one venue's availability for a date, decoded by kotlinx.serialization from snake_case JSON
 * keys, with the date going through DefaultDateSerializer and nested time and booking-window
 * objects decoded alongside it.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Every property defaults to null, so a payload that omits any key still decodes. Equality and
 * hashing cover all thirteen fields, but the custom toString replaces the generated one and prints
 * only the time text.
 */
@Serializable
data class VenueAvailabilityData(
    @SerialName("venue_id")
    var venueId: String? = null,
    @SerialName("date")
    @Serializable(DefaultDateSerializer::class)
    var date: Date? = null,
    @SerialName("facility_id")
    var facilityId: String? = null,
    @SerialName("max_event_length")
    var maxEventLength: Int? = null,
    @SerialName("reserved")
    var reserved: Int? = null,
    @SerialName("schedule_id")
    var scheduleId: String? = null,
    @SerialName("season_id")
    var seasonId: String? = null,
    @SerialName("start_time")
    var startTime: String? = null,
    @SerialName("end_time")
    var endTime: String? = null,
    @SerialName("start_times")
    var startTimes: List<VenueAvailabilityDataTime>? = null,
    @SerialName("status")
    var status: String? = null,
    @SerialName("total")
    var total: Int? = null,
    @SerialName("booking_window")
    var bookingWindow: VenueAvailabilityBookingWindow? = null,
) : java.io.Serializable {
    // Shows "start - end" when the start time is longer than three characters, else the raw start time.
    override fun toString(): String  = "${startTime?.takeIf { it.length > 3 }?.let {
        "${timeDescription(it)} - ${timeDescription(endTime)}"
    } ?: startTime.orEmpty()}"
}
