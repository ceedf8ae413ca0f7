/*
 * Models one facility rule as a serializable record of a numeric value, optional secondary value,
 * units, description and a start and end date.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dates use DefaultDateSerializer, while CampingImportantDate uses UTCDateSerializer; every field
 * defaults to null, so absent keys still decode.
 */
@Serializable
data class CampingFacilityRule(
    var description: String? = null,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("end_date") var endDate: Date? = null,
    @SerialName("secondary_value") var secondaryValue: String? = null,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("start_date") var startDate: Date? = null,
    var units: String? = null,
    var value: Int? = null
) : java.io.Serializable
