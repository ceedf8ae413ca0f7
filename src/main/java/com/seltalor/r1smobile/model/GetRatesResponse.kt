/*
 * Serializable rate count and rate list, also storable through Java serialization.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetRatesResponse (
    var count: Int? = null,
    @SerialName("rates_list")
    var ratesList: List<Rate>? = listOf()
): java.io.Serializable
