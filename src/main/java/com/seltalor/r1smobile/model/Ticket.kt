/*
 * Holds one ticket's fields for both kotlinx JSON decoding and Java serialization; @SerialName
 * maps the snake_case JSON keys onto camelCase properties.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class Ticket(
    @SerialName("ticket_id")
    var ticketId: String? = null,
    @SerialName("ticket_number")
    var ticketNumber: String? = null,
    @SerialName("reservation_id")
    var reservationId: String? = null,
    @SerialName("reservation_number")
    var reservationNumber: String? = null,
    @SerialName("qr_string")
    var qrString: String? = null,
    @SerialName("tour_id")
    var tourId: String? = null,
    @SerialName("tour_date")
    var tourDate: String? = null,
    @SerialName("tour_time")
    var tourTime: String? = null,
    var status: String? = null,
    @SerialName("guest_type_id")
    var guestTypeId: String? = null,
    @SerialName("ticket_holder_name")
    var ticketHolderName: String? = null,
    @SerialName("google_pass_link")
    var googlePassLink: String? = null
) : JavaSerializable
