/*
 * Serializable record holding only a venue reservation's id, which defaults to null.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class VenueReservation(
    val id: String? = null
)
