/*
 * Holds an optional last-four value and expiration, both defaulting to null, with last_four as the
 * JSON key.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChallengeRequest(
    @SerialName("last_four") val lastFour: String? = null,
    val expiration: String? = null
) : java.io.Serializable
