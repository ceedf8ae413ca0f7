/*
 * Serializable wrapper that carries a single total count.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class ReservationCountResponse(
    val total: Int
)
