/*
 * Describes a helpfulness vote on a reservation's review, serialized with snake_case keys;
 * voteChanged defaults to false when the caller omits it.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RatingReviewVoteRequest(
        @SerialName("reservation_id")
        val reservationId: String,
        @SerialName("is_helpful")
        val isHelpful: Boolean,
        @SerialName("vote_changed")
        val voteChanged: Boolean = false
)
