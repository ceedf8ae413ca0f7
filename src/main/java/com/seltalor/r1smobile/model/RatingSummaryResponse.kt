/*
 * Holds a location's rating summary (average, total count, per-star counts and coverage ratings),
 * decoded from snake_case JSON keys.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.DoubleDeserializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode to null, or to zero for the average and the
 * count.
 */
@Serializable
data class RatingSummaryResponse(
    @SerialName("aggregate_cell_coverage_ratings")
    val aggregateCellCoverageRatings: List<RatingCoverage>? = null,
    @SerialName("average_rating")
    @JsonDeserialize(using = DoubleDeserializer::class)
    val averageRating: Double? = 0.0,
    @SerialName("location_id")
    val locationId: String? = null,
    @SerialName("location_type")
    val locationType: String? = null,
    @SerialName("number_of_ratings")
    val numberOfRatings: Int? = 0,
    @SerialName("star_counts")
    val starCounts: Map<Int, Int>? = null
)
