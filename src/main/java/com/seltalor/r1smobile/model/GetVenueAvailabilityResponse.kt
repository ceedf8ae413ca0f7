/*
 * Holds a mutable availability list, serializable by both kotlinx and java.io.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class GetVenueAvailabilityResponse(
    var availability: List<VenueAvailabilityData>? = null
) : java.io.Serializable
