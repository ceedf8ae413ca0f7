/*
 * Carries a campground id and a start and end date, all as nullable strings, under snake_case JSON
 * keys.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CampingAvailabilityRequestData (
    @SerialName("campground_id")
         var campgroundId: String? = null,

    @SerialName("start_date")
    var startDate: String? = null,

    @SerialName("end_date")
    var endDate: String? = null,
) : java.io.Serializable
