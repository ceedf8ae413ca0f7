/*
 * Holds one guest category of a facility, decoded from JSON whose snake_case keys map to
 * properties through SerialName. Only the purchase minimum and maximum maps are optional and
 * default to null; decoding fails if any other field is missing.
 */
package com.seltalor.r1smobile.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
@Serializable
data class FacilityGuestType(
    val description: String,
    @SerialName(value = "guest_type_id")
    val guestTypeID: String,
    @SerialName(value = "max_age")
    val maxAge: Long,
    @SerialName(value = "min_age")
    val minAge: Long,
    @SerialName(value = "pass_type")
    val passType: String,
    @SerialName(value = "purchase_maximums")
    val purchaseMaximums: Map<String, Int>? = null,
    @SerialName(value = "purchase_minimums")
    val purchaseMinimums: Map<String, Int>? = null,
    @SerialName(value = "ticket_required")
    val ticketRequired: Boolean,
    val type: String
)
