/*
 * Seasonal camping rate: a date range, season type, list of prices and a map of fee tables, all
 * nullable.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class CampingRate(
    @SerialName("start_date") var startDate: String? = null,
    @SerialName("end_date") var endDate: String? = null,
    @SerialName("season_type") var seasonType: String? = null,
    @SerialName("prices") var prices: List<CampingPrice>? = null,
    @SerialName("rate_map") var rateMap: Map<String, CampingRateValues>? = null
): Serializable
