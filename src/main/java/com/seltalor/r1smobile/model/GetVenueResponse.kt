/*
 * Holds one optional Venue, null by default, serializable by both kotlinx and Java.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class GetVenueResponse(
    var venue: Venue? = null
) : java.io.Serializable
