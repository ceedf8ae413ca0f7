/*
 * Holds one facility day's availability level, counts and per-tour summaries keyed by tour id,
 * mapped from snake_case JSON keys.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The nullable fields accept JSON null, but each key must still be present because none has a
 * default.
 */
@Serializable
data class FacilityDayAvailability(
    @SerialName("availability_level")
    var availabilityLevel: String,
    @SerialName("reserved_count")
    var reservedCount: Int?,
    @SerialName("scheduled_count")
    var scheduledCount: Int?,
    @SerialName("tour_availability_summary_view_by_tour_id")
    var tourAvailabilitySummaryViewByTourId: Map<String, TourDayAvailability>?
) : java.io.Serializable {
}
