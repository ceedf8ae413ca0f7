/*
 * Deserialized payment summary: line items plus total cost and previous payments as whole Long
 * amounts.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PriceSummary (
    @SerialName("previous_payments") val previousPayments: Long,
    @SerialName("summary_items") val summaryItems: List<SummaryItem>,
    @SerialName("total_cost") val totalCost: Long
)
