/*
 * Carries a name and wallet token, serialized to JSON with the token under the wallet_token key.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PRSSaveToWalletData (
        var name: String? = null,
        @SerialName("wallet_token") var walletToken: String? = null
): java.io.Serializable
