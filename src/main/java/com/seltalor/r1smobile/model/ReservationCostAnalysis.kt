/*
 * Cost-savings verdict for a reservation, with the flag read from the snake_case key
 * cost_savings_available.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReservationCostAnalysis(
    @SerialName("cost_savings_available")
    val costSavingsAvailable: Boolean,
    val description : String,
)
