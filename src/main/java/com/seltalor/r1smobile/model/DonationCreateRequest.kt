/*
 * Serializable donation-creation body whose SerialName annotations map snake_case JSON keys onto
 * camelCase properties.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Strings default to empty, but orderDetails has no default, so callers must pass it, possibly as
 * null.
 */
@Serializable
data class DonationCreateRequest(
    @SerialName("account_id") val accountId: String? = "",
    @SerialName("agency_name") val agencyName: String? = "",
    val amount: String? = "",
    @SerialName("asset_id") val assetId: String? = "",
    @SerialName("asset_name") val assetName: String? = "",
    @SerialName("facility_id") val facilityId: String? = "",
    @SerialName("order_details") val orderDetails: OrderDetailsSource?
)
