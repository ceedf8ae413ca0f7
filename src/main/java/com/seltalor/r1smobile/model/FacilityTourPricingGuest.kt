package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

/** The price of one guest type on a tour rate. */
@KSerializable
data class FacilityTourPricingGuest(
    @SerialName("guest_type_allowed_by_tour")
    var guestTypeAllowedByTour: Boolean? = null,
    @SerialName("quantity_discount")
    var quantityDiscount: Double? = null,
    @SerialName("reservation_fee")
    var reservationFee: FacilityTourFeed? = null,
    @SerialName("ticket_cost")
    var ticketCost: Double? = null,
) : Serializable
