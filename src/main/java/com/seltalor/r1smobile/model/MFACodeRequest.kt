/*
 * Request body carrying an MFA token, a device fingerprint and a userAgent that defaults to
 * "Android".
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class MFACodeRequest(
    var token: String,
    var fingerprint: String,
    var userAgent: String = "Android",
)
