/*
 * One page of rating reviews plus the key returned for fetching the next page.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only lastEvaluatedKey may be null; pageSize and ratings must be present.
 */
@Serializable
data class RatingReviewResponse(
    @SerialName("last_evaluated_key") val lastEvaluatedKey: String?,
    @SerialName("page_size") val pageSize: Int,
    @SerialName("ratings") val ratings: List<RatingReview>,
)
