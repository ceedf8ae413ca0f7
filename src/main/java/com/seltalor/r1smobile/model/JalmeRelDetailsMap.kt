/*
 * Holds fields decoded by kotlinx.serialization from snake_case keys; each is nullable with a null
 * default, so a missing key decodes to null instead of failing.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JalmeRelDetailsMap(
    @SerialName("campsite_names") val campsiteNames: Map<String, String>? = null,
    @SerialName("selected_tour_names") val selectedTourNames: List<SelectedTourNamesMap>? = null,
    @SerialName("filters") val filters: List<String>? = null,
    @SerialName("stay_length") val stayLength: Long? = null
)
