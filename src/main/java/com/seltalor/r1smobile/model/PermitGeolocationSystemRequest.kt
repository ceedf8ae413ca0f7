/*
 * Nested system part of the geolocation request, where region falls back to ENTERPRISE_ANDROID
 * unless a value is given.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class PermitGeolocationSystemRequest(
    val section: String,
    val region: String = "ENTERPRISE_ANDROID",
    val code: String?,
)
