package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Holds the wallet token to be serialized
 */
@Serializable
data class PRSNewWalletCardTokenResponse (
    @SerialName(value = "wallet_token")
    var token: String? = null,
    var error: String? = null,
)
