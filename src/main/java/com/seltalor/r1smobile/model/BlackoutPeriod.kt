/*
 * Describes a named blackout span whose start and end dates are converted by UTCDateSerializer;
 * every field defaults to null, so JSON keys that are absent decode without error.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.UTCDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BlackoutPeriod(
    val name: String? = null,
    val description: String? = null,
    @SerialName("start_date") @Serializable(with = UTCDateSerializer::class) val startDate : Date? = null,
    @SerialName("end_date") @Serializable(with = UTCDateSerializer::class) val endDate : Date? = null,
) : java.io.Serializable
