/*
 * Serializable inventory record whose snake_case JSON keys map to camelCase properties through
 * SerialName; every property is nullable.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LotteryInventoryInfo(
    @SerialName("facility_id") var facilityId: String?,
    @SerialName("facility_type") var facilityType: String?,
    @SerialName("facility_name") var facilityName: String?,
    @SerialName("facility_url") var facilityUrl: String?,
    @SerialName("dates") var dates: LotteryDateRange?,
    @SerialName("enter_url") var enterUrl: String?,
    @SerialName("details_url") var detailsUrl: String?
)
