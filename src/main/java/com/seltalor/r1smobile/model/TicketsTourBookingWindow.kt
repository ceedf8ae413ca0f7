/*
 * Holds a tour's ticket booking window, decoded from snake_case JSON keys, with open and close
 * timestamps kept as raw strings.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

/**
 * Missing timestamp keys decode to empty strings, but advancedSalesDetails has no default, so
 * input must supply it, even as null.
 */
@KSerializable
data class TicketsTourBookingWindow(
        @SerialName("advanced_sales_details")
        var advancedSalesDetails: TicketsTourBookingWindowDetails?,
        @SerialName("close_timestamp")
        var closeTimestamp: String = "",
        @SerialName("open_timestamp")
        var openTimestamp: String = "") : Serializable
