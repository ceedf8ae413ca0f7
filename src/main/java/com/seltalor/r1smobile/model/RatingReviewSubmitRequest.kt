/*
 * Carries a reservation's written review and numeric rating, plus an optional private note and
 * per-cell coverage ratings, as one request body with snake_case JSON keys.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The review, privateInternalReview and cellCoverageRatings fields are var, so they can be set
 * after construction; the last two default to null.
 */
@Serializable
data class RatingReviewSubmitRequest(
        @SerialName("reservation_id")
        val reservationId: String,
        var review: String,
        val rating: Int,
        @SerialName("private_internal_review")
        var privateInternalReview: String? = null,
        @SerialName("cell_coverage_ratings")
        var cellCoverageRatings: List<RatingReviewCoverage>? = null
) : java.io.Serializable
