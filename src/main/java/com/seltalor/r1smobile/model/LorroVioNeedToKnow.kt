/*
 * Wraps the serialized need_to_know key as a list of FacilityTitleParagraphs, which is null when
 * the key is absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LorroVioNeedToKnow (
    @SerialName("need_to_know") val needToKnow: List<FacilityTitleParagraphs>? = null
)
