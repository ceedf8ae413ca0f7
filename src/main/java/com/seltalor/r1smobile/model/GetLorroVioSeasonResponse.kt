/*
 * Holds seasons keyed by string, and both kotlinx and Jackson bind the map to the capitalized
 * "Seasons" key.
 */
package com.seltalor.r1smobile.model

import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetLorroVioSeasonResponse (
    @SerialName("Seasons") @JsonProperty("Seasons")
    val seasons : Map<String, LorroVioSeason>? = null
) {
}
