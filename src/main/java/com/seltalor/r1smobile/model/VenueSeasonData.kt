/*
 * Models one venue season record decoded from snake_case JSON keys: the three Date fields are
 * parsed by DefaultDateSerializer, while rolling_release_date stays a raw String. Every field is
 * nullable and defaults to null, so absent keys decode as null. Implementing java.io.Serializable
 * lets the same object also pass through Java serialization.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VenueSeasonData(
    @SerialName("effective_date")
    @Serializable(with = DefaultDateSerializer::class)
    var effectiveDate: Date? = null,

    @SerialName("end_date")
    @Serializable(with = DefaultDateSerializer::class)
    var endDate: Date? = null,

    @SerialName("facility_id")
    var facilityId: String? = null,

    @SerialName("id")
    var id: String? = null,

    @SerialName("name")
    var name: String? = null,

    @SerialName("rolling_release_date")
    var rollingReleaseDate: String? = null,

    @SerialName("schedule_id")
    var scheduleId: String? = null,

    @SerialName("start_date")
    @Serializable(with = DefaultDateSerializer::class)
    var startDate: Date? = null,

    @SerialName("status")
    var status: String? = null,

    @SerialName("venue_id")
    var venueId: String? = null
) : java.io.Serializable
