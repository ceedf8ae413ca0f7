/*
 * Groups a venue's overview and need_to_know sections as lists of FacilityTitleParagraphs, each
 * null when missing.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VenueContent(
    var overview: List<FacilityTitleParagraphs>? = null,
    @SerialName("need_to_know")
    var needToKnow: List<FacilityTitleParagraphs>? = null
) : java.io.Serializable
