/*
 * Deserializable holder for the optional list of trip-planning sections under
 * how_to_plan_your_trip.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlanningYourTrip (
    @SerialName("how_to_plan_your_trip")
    val howToPlanYourTrip: List<FacilityTitleParagraphs>? = null
)
