/*
 * Serializable password-reset body pairing an email with a reCAPTCHA token, whose type defaults to
 * "android".
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordRequest(
    var email: String,
    @SerialName("recaptcha_token")
    var recaptchaToken: String,
    @SerialName("recaptcha_type")
    var recaptchaType: String = "android"
)
