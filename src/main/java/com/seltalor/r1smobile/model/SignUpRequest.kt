/*
 * Sign-up payload that kotlinx serializes with snake_case keys, where optIn and the nested system
 * object are optional.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The four name and contact fields have no defaults, so decoding fails without them.
 */
@Serializable
data class SignUpRequest(
        @SerialName("first_name") var firstName: String,
        @SerialName("last_name") var lastName: String,
        var email: String,
        @SerialName("cell_phone") var cellPhone: String,
        @SerialName("opt_in") var optIn: Boolean? = null,
        var system: SignUpSystemRequest? = null,
)
