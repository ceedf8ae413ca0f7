/*
 * Pairs a wallet token with optional save-to-wallet data under snake_case JSON keys.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PRSWalletData (
    @SerialName("wallet_token") val walletToken: String? = null,
    @SerialName("prs_wallet_data") val prsWalletData : PRSSaveToWalletData? = null,
) : java.io.Serializable {
    /**
     * Token-only constructor; prsWalletData stays null.
     */
    constructor(token: String) : this(walletToken = token)
}
