/*
 * Serializable wrapper around a nullable list of rating reviews.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class GetRatingResponse(
    val ratings: List<RatingReview>?
)
