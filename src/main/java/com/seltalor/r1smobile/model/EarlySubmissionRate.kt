/*
 * Pairs an amount string with a days-in-advance count, serializable through both kotlinx and Java
 * serialization.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EarlySubmissionRate(
    val amount: String,
    @SerialName("days_in_advance") val daysInAdvance: Long
): java.io.Serializable
