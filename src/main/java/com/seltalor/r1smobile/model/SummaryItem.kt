/*
 * Describes one serializable summary line item.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only unitPrice is renamed, to unit_price; other keys match the property names.
 */
@Serializable
data class SummaryItem(
    val description: String,
    val displayOrder: Long,
    val quantity: Long,
    val sku: String,
    @SerialName("unit_price") val unitPrice: Long
)
