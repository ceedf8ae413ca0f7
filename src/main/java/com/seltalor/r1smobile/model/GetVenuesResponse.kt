/*
 * Holds an optional venue list, where a missing field decodes to null rather than an empty list.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class GetVenuesResponse(
    var venues: List<Venue>? = null
) : java.io.Serializable
