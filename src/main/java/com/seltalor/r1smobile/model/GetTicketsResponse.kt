/*
 * Holds one decoded ticket lookup that ties a reservation, order and facility to its Ticket list.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Every property defaults to null, so missing JSON keys still decode; SerialName maps the
 * snake_case keys, and java.io.Serializable also allows Java object serialization.
 */
@Serializable
data class GetTicketsResponse(
    var id: String? = null,
    @SerialName("reservation_id") var reservationId: String? = null,
    @SerialName("reservation_number") var reservationNumber: String? = null,
    @SerialName("order_id") var orderId: String? = null,
    @SerialName("facility_id") var facilityId: String? = null,
    var tickets: List<Ticket>? = null,
) : java.io.Serializable
