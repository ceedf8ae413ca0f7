package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class LorroVioSeason (
    val id: String? = null,
    @SerialName("permit_type_id") val permitTypeId: String? = null,
    @SerialName("start_date")
    @Serializable(with = DefaultDateSerializer::class)
    val startDate: Date? = null,
    @SerialName("end_date")
    @Serializable(with = DefaultDateSerializer::class)
    val endDate: Date? = null,
    val year: Int? = null
) {
    /**
     * Compares against the device clock at each read, so the result can change over time.
     */
    val isPast: Boolean get() {
        // Strictly after: a season ending exactly now is not past. A null endDate is
        // treated as not past.
        return endDate?.let { Date().after(it) } ?: false
    }
}
