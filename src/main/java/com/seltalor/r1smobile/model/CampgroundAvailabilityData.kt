package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

/**
 * An absent cyravia key gives an empty map; an explicit null stays null.
 */
@Serializable
data class CampgroundAvailabilityData (
    var count: Int? = null,
    var cyravia: Map<String, CampsiteAvailabilityData>? = emptyMap()
) : java.io.Serializable
