/*
 * Decodes an account token response, reading the expiration through a UTC date serializer and
 * snake_case keys for the token and flags.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.UTCDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode as null or false instead of failing.
 */
@Serializable
data class AccountTokenResponse(
    val account: AccountData? = null,
    @SerialName("access_token") val accessToken: String? = null,
    @Serializable(with = UTCDateSerializer::class) val expiration: Date? = null,
    @SerialName(value = "mfa_login") val mfaLogin: Boolean = false,
    @SerialName("is_guest") val isGuest: Boolean = false
)
