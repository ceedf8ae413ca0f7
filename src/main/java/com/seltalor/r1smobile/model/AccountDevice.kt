/*
 * Serializable device record; id, type and token may be null and map to snake_case JSON keys.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountDevice(
    @SerialName("device_id") var deviceId: String?,
    @SerialName("device_type") var deviceType: String?,
    @SerialName("device_token") var deviceToken: String?
)
