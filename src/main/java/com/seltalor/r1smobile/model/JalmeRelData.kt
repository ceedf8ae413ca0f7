/*
 * Holds one record decoded from JSON with kotlinx.serialization, including a nested details map
 * and system object.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case JSON keys map to these properties through SerialName, and the rest use their Kotlin
 * names. No property has a default, so each key must be present, even quantity, which accepts only
 * an explicit null unless the Json settings relax this.
 */
@Serializable
data class JalmeRelData(
    @SerialName("user_id") val userID: String,
    val name: String,
    val email: String,
    @SerialName("asset_id") val assetID: String,
    @SerialName("secondary_ids") val secondaryIDS: List<String>,
    @SerialName("asset_type") val assetType: String,
    @SerialName("reservation_start_date") val reservationStartDate: String,
    @SerialName("facility_name") val facilityName: String,
    val description: String,
    @SerialName("booking_uri") val bookingURI: String,
    @SerialName("is_active") val isActive: Boolean,
    @SerialName("flex_value") val flexValue: Long,
    @SerialName("notification_details_map") val notificationDetailsMap: JalmeRelDetailsMap,
    val system: SystemClass,
    val quantity: Int?
)
