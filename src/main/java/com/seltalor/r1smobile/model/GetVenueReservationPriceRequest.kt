/*
 * Wraps one required venue reservation request, written under the JSON key options rather than its
 * property name.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class GetVenueReservationPriceRequest(
    @kotlinx.serialization.SerialName("options")
    val reservationRequest: VenueReservationRequest
) : Serializable
