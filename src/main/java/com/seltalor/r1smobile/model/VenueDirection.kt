/*
 * Wraps a venue's directions as a list that is null when absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class VenueDirection(
    var directions: List<FacilityTitleParagraphs>? = null
) : java.io.Serializable
