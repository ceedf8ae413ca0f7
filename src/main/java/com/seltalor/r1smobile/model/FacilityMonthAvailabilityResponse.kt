/*
 * Holds one month of facility availability as a map from local-date strings to day summaries, read
 * from a snake_case JSON key.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class FacilityMonthAvailabilityResponse(
    @SerialName("facility_availability_summary_view_by_local_date")
    var facilityAvailabilitySummaryViewByLocalDate: Map<String, FacilityDayAvailability>?
) : JavaSerializable
