/*
 * Two availability flags mapped from snake_case JSON keys; the class also implements
 * java.io.Serializable alongside kotlinx serialization.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DailyVenueByFacilityAvailability(
    @SerialName("has_reservable") val hasReservable: Boolean,
    @SerialName("has_not_yet_released") val hasNotYetReleased: Boolean,
): java.io.Serializable
