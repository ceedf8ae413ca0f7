/*
 * Reads the permit type list from the snake_case "permit_types" key, null when absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetLorroVioTypesResponse (
    @SerialName("permit_types")
    val permitTypes: List<LorroVioType>? = null
)
