/*
 * Serializable summary of a venue's availability on one date, mapped from snake_case JSON keys;
 * the date goes through DefaultDateSerializer, and both flags default to false when their keys are
 * absent.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class VenueAvailabilitySummaryData(
        @SerialName("venue_id")
        var venueId: String? = null,
        @Serializable(with = DefaultDateSerializer::class)
        var date: Date? = null,
        @SerialName("has_reservable")
        var hasReservable: Boolean? = false,
        @SerialName("has_not_yet_released")
        var hasNotYetReleased: Boolean? = false
) : java.io.Serializable
