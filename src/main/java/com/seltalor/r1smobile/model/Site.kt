package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This class represents a campsite.
 */
@Serializable
data class Site(
    @SerialName("campsite_id") val campsiteId : String? = null,
    @SerialName("campsite_name") val campsiteName : String? = null,
    @SerialName("campsite_loop") val campsiteLoop : String?= null,
    @SerialName("campsite_type") val campsiteType : String?= null,
    @SerialName("campsite_reserve_type") val campsiteReserveType : String?= null,
    @SerialName("num_people") val numPeople: Int? = 0,
    @SerialName("refund_amount") val refundAmount: Double? = 0.0
) : java.io.Serializable
