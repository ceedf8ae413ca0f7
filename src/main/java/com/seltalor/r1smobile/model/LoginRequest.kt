/*
 * Serializable holder for username, password and fingerprint, with userAgent defaulting to
 * "Android".
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    var username: String,
    var password: String,
    var fingerprint: String,
    var userAgent: String = "Android"
)
