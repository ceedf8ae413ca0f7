/*
 * Holds one day's tour availability decoded from snake_case JSON keys. It also implements
 * java.io.Serializable, so instances can pass through Java serialization too.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only availabilityLevel is non-null. The other fields may be null, but with no defaults every key
 * must still appear in the input.
 */
@Serializable
data class TourDayAvailability (
    @SerialName("availability_level")
    var availabilityLevel: String,
    @SerialName("not_yet_released")
    var notYetReleased: Int?,
    @SerialName("reservable")
    var reservable: Int?,
    @SerialName("reserved_count")
    var reservedCount: Int?,
    @SerialName("scheduled_count")
    var scheduledCount: Int?,
    @SerialName("walk_up")
    var walkUp: Int?,
    @SerialName("next_release_timestamp")
    var nextReleaseTimestamp: String?,
    @SerialName("has_not_yet_released")
    var hasNotYetReleased: Boolean?,
    @SerialName("has_reservable")
    var hasReservable: Boolean?) : java.io.Serializable
