/*
 * Fee tables held per key of a rate's rate_map, with integer-keyed and string-keyed amounts.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class CampingRateValues(
    @SerialName("group_fees") var groupFees: Map<Int, Double>? = null,
    @SerialName("single_amount_fees") var singleAmountFees: Map<String, Double>? = null
): Serializable
