/*
 * Three nullable counts under the keys "ANY", "COMM" and "FIT", named identically for kotlinx
 * serialization and for Jackson.
 */
package com.seltalor.r1smobile.model

import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TicketsPurchaseMinMax (
    @SerialName("ANY")
    @JsonProperty("ANY") var any: Int?,
    @SerialName("COMM")
    @JsonProperty("COMM") var comm: Int?,
    @SerialName("FIT")
    @JsonProperty("FIT") var fit: Int?
)
