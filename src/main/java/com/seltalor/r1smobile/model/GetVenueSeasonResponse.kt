/*
 * Carries an optional list of venue season data, decoding to null when the field is absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class GetVenueSeasonResponse(
    var seasons: List<VenueSeasonData>? = null
) : java.io.Serializable
