/*
 * Serializable model with optional fields that default to null, some read from snake_case JSON
 * keys.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LorroVioType(
    val description: String? = null,
    @SerialName("facility_id") val facilityId: String? = null,
    @SerialName("facility_type") val facilityType: String? = null,
    val id: String? = null,
    @SerialName("max_trees") val maxTrees: Int? = null,
    val name: String? = null,
    val price: Double? = null
) {
    /**
     * A null or zero price gives 0.0; otherwise it divides by 100,000, so 250000 becomes 2.5.
     */
    val priceInDollars: Double
        get() = price?.takeIf { it != 0.0 }?.let { it / 100_000 } ?: 0.0
}
