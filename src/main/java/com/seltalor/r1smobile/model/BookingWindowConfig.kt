/*
 * Holds four optional day and hour counts for opening and closing, decoded from snake_case JSON
 * keys and Java-serializable.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON missing any of these keys still decodes.
 */
@Serializable
data class BookingWindowConfig(
    @SerialName("open_days") val OpenDays: Int? = null,
    @SerialName("open_hours") val OpenHours: Int? = null,
    @SerialName("close_days") val CloseDays: Int? = null,
    @SerialName("close_hours") val CloseHours: Int? = null
) : java.io.Serializable
