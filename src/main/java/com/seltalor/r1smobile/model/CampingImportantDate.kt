/*
 * Models a described date range for a facility, serializable by kotlinx and by Java.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.UTCDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both dates go through UTCDateSerializer; all fields default to null.
 */
@Serializable
data class CampingImportantDate(
    var description: String? = null,
    @Serializable(with = UTCDateSerializer::class)
    @SerialName("end_date") var endDate: Date? = null,
    @Serializable(with = UTCDateSerializer::class)
    @SerialName("start_date") var startDate: Date? = null
) : java.io.Serializable
