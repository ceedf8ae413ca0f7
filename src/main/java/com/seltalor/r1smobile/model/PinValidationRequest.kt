/*
 * Carries the PIN code to be validated, serialized under the key "code".
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PinValidationRequest(
    @SerialName("code")
    var code: String
)
