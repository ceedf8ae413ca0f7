/*
 * Holds the reservation details attached to a rating review, decoded from snake_case JSON keys
 * through the SerialName mappings, with both dates parsed by UTCDateSerializer instead of the
 * default Date handling.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.UTCDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Every field accepts null. Only reservationNumber has a default, so it alone may be missing from
 * the JSON by default; the other keys must be present, even if null.
 */
@Serializable
data class RatingReviewReservationInfo(
    @SerialName("campsite_id") val campsiteId: String?,
    @Serializable(with = UTCDateSerializer::class)
    @SerialName("end_date") val endDate: Date?,
    @SerialName("facility_description") val facilityDescription: String?,
    @SerialName("facility_name") val facilityName: String?,
    @SerialName("product_category") val productCategory: String?,
    @SerialName("product_description") val productDescription: String?,
    @SerialName("product_name") val productName: String?,
    @SerialName("rec_area_name") val recAreaName: String?,
    @SerialName("reservation_number") val reservationNumber: String? = null,
    @Serializable(with = UTCDateSerializer::class)
    @SerialName("start_date") val startDate: Date?,
)
