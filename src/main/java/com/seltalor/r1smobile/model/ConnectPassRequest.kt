/*
 * Serializable request holding pass type, expiry month and pass number under snake_case keys; each
 * field defaults to null.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConnectPassRequest(
    @SerialName("pass_type")
    val passType: String? = null,
    @SerialName("expiry_month")
    val expiryMonth: Int? = null,
    @SerialName("pass_number")
    val passNumber: String? = null,
)
