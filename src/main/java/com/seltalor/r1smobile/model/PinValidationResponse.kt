/*
 * Holds the token returned for a PIN; decoding fails if "token" is absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PinValidationResponse(
    @SerialName("token")
    var token: String
)
