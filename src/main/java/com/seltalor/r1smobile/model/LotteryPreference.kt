/*
 * Holds one lottery date preference whose fields map to snake_case JSON keys, with its dates read
 * and written through UTCDateSerializer. It also implements java.io.Serializable, and it builds an
 * HTML snippet for showing the choice.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.formatWeekDayMonthDayYear
import com.seltalor.r1smobile.utilities.dates.serializers.UTCDateSerializer
import java.io.Serializable
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class LotteryPreference(
    @KSerializable(with = UTCDateSerializer::class)
    @SerialName("preferred_date")
    val preferredDate: Date? = null,

    @SerialName("division_id")
    val divisionId: String? = null,

    @SerialName("group_min_size")
    val groupMinSize: Int? = null,

    @SerialName("group_max_size")
    val groupMaxSize: Int? = null,

    @SerialName("length_of_stay")
    val lengthOfStay: Int? = null,

    @KSerializable(with = UTCDateSerializer::class)
    @SerialName("preferred_range_start")
    public val preferredRangeStart: Date? = null,

    @KSerializable(with = UTCDateSerializer::class)
    @SerialName("preferred_range_end")
    public val preferredRangeEnd: Date? = null,
) : Serializable {

    /**
     * Index and division label come from the caller. When preferredDate is null, the template
     * prints the text null after the division.
     */
    fun getDescription(index: Int, division: String): String =
        "<small>Choice: $index</small><br/><b>$division ${
            preferredDate?.let {
                it.formatWeekDayMonthDayYear()
            }
        }</b>"
}
