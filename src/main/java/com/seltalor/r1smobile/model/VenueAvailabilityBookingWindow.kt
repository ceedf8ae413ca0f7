/*
 * Holds a booking window's open and close times as nullable dates, read from snake_case JSON keys
 * through DefaultDateSerializer and also Java-serializable.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so JSON lacking either key still decodes.
 */
@Serializable
data class VenueAvailabilityBookingWindow(
    @SerialName(value = "close_timestamp")
    @Serializable(with = DefaultDateSerializer::class)
    var closeTimestamp: Date? = null,
    @SerialName(value = "open_timestamp")
    @Serializable(with = DefaultDateSerializer::class)
    var openTimestamp: Date? = null
) : java.io.Serializable
