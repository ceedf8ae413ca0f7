/*
 * Holds advance-sale threshold data for a booking window, decoded from snake_case JSON keys;
 * absent keys mean no threshold and zero tickets remaining.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class TicketsTourBookingWindowDetails(
        @SerialName("threshold_exists")
        var thresholdExists: Boolean = false,
        @SerialName("threshold_tickets_remaining")
        var thresholdTicketsRemaining: Int = 0) : Serializable
