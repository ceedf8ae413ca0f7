/*
 * Carries an optional total price as a Double, null when absent.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class GetVenueReservationPriceResponse(
    val total: Double? = null
) : Serializable
