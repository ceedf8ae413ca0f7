/*
 * Holds availability summaries keyed by string, read from the JSON field
 * availability_summary_view, defaulting to an empty map though nullable.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class GetVenueMonthlyAvailabilitySummaryResponse(
    @SerialName("availability_summary_view")
    var availabilitySummaryView: Map<String, VenueAvailabilitySummaryData>? = emptyMap()
) : Serializable {
}
