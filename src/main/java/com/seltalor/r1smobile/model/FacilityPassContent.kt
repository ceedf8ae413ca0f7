/*
 * Carries the text sections of a facility pass, each a list of titled paragraph groups.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class FacilityPassContent (
    @SerialName("need_to_know")
    val needToKnow: List<FacilityTitleParagraphs>? = null,
    val overview: List<FacilityTitleParagraphs>? = null
) : JavaSerializable
