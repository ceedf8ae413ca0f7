/*
 * Describes one line item decoded from JSON, with snake_case keys mapped to camelCase properties
 * through SerialName.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only affectedSkus and displayAs default to null and may be absent; a missing key for any other
 * field fails decoding.
 */
@Serializable
data class CurrentLineItem(
    @SerialName("adjustment_type")
    val adjustmentType: Long,

    @SerialName("affected_skus")
    val affectedSkus: List<String>? = null,

    val description: String,

    @SerialName("display_as")
    val displayAs: String? = null,

    @SerialName("fee_type")
    val feeType: Long,

    val quantity: Long,
    val sku: String,

    @SerialName("unit_price")
    val unitPrice: Long,
)
