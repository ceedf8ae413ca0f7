/*
 * Holds a facility's tour rates, grouped as lists under each sales category key, for kotlinx JSON
 * decoding and Java serialization.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class TicketsFacilityRate (
    @SerialName("facility_id")
    var facilityId: String?,
    @SerialName("tour_pricings_by_sales_category")
    var tourPricingsBySalesCategory: Map<String, List<TicketsRate>>?
): Serializable
