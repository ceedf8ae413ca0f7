/*
 * Holds one decoded notification record, mapping the snake_case JSON keys named in @SerialName to
 * Kotlin properties; the only mutable property is quantity, which can be changed after decoding.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When secondary_ids, child_alert_ids or system are absent, the defaults (empty lists, null) are
 * used. With the default Json configuration, a missing key for any other property fails decoding,
 * even when that property is nullable.
 */
@Serializable
data class JalmeRelDetail(
    @SerialName("notification_id")
    val notificationID: String,
    @SerialName("user_id")
    val userID: String?,
    @SerialName("asset_id")
    val assetID: String?,
    @SerialName("secondary_ids")
    val secondaryIDS: List<String>? = listOf(),

    @SerialName("asset_type")
    val assetType: String?,
    @SerialName("booking_uri")
    val bookingURI: String?,
    @SerialName("reservation_start_date")
    val reservationStartDate: String?,
    @SerialName("facility_name")
    val facilityName: String?,
    val description: String?,
    @SerialName("is_active")
    val isActive: Boolean?,
    @SerialName("child_alert_ids")
    val childAlertIDS: List<String>? = listOf(),
    @SerialName("flex_value")
    val flexValue: Long?,

    val email: String?,
    val name: String?,
    var quantity: Int?,

    @SerialName("notification_details_map")
    val notificationDetailsMap: JalmeRelDetailsMap?,

    val system: SystemClass? = null
)
