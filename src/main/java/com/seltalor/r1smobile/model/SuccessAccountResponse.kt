/*
 * Holds an account call's JSON result; all three fields default to null, so keys absent from the
 * response decode without error.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SuccessAccountResponse (

    @SerialName("success")
    var success: Boolean? = null,

    @SerialName("confirmation_code")
    var confirmationCode: Boolean? = null,

    @SerialName("error")
    var error: String? = null
)
