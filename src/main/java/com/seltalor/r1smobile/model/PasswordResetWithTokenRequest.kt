/*
 * Serializable password reset body where token and new password are required and email defaults to
 * null.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class PasswordResetWithTokenRequest(
    val email: String? = null,
    val token: String,
    val password: String
)
