/*
 * Wraps reservation results for kotlinx serialization; result stays null when the key is absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchReservationResponse (
    val result: MutableList<ReservationBase>? = null,
)
