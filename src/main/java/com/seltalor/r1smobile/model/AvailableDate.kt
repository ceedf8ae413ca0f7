/*
 * Carries one date range as two raw strings, mapped from snake_case JSON keys and
 * Java-serializable.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AvailableDate(
    @SerialName("end_date")
    val endDate: String,
    @SerialName("start_date")
    val startDate: String,
) : java.io.Serializable
