/*
 * Groups the price divisions for one period with its start date, which DefaultDateSerializer reads
 * from start_date. ActivityPassType compares these dates to choose the current price.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class ActivityPassPeriod (
    val divisions: List<ActivityPassDivision>?,
    @SerialName("start_date")
    @Serializable(with = DefaultDateSerializer::class)
    var startDate: Date? = null
) : java.io.Serializable
