/*
 * Both fields default to null, so JSON missing either key still decodes.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateReservationResponse(val err: String? = null, val reservation: VenueReservation? = null)
