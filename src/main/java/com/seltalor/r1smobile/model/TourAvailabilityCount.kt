/*
 * Carries nullable integer counts under six upper-case keys, mapped the same way for
 * kotlinx.serialization and Jackson.
 */
package com.seltalor.r1smobile.model

import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so default kotlinx Json settings reject input that is missing a key but
 * accept explicit nulls.
 */
@Serializable
data class TourAvailabilityCount(
    @SerialName("ANY") @JsonProperty("ANY") val any: Int?,
    @SerialName("ANY_SECONDARY") @JsonProperty("ANY_SECONDARY") val anySecondary: Int?,
    @SerialName("FIT") @JsonProperty("FIT") val fit: Int?,
    @SerialName("FIT_SECONDARY") @JsonProperty("FIT_SECONDARY") val fitSecondary: Int?,
    @SerialName("LOTTERY") @JsonProperty("LOTTERY") val lottery: Int?,
    @SerialName("WALKUP") @JsonProperty("WALKUP") val walkUp: Int?,
) : java.io.Serializable
