/*
 * Holds a reservation ID and a reason, with the ID written to JSON under reservation_id.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RatingReviewFlagRequest(
    @SerialName("reservation_id")
    val reservationId: String,
    val reason: String
)
