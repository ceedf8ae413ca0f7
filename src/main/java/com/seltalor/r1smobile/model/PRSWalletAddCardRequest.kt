/*
 * Bundles a wallet token, name, default flag, card data and a mobile payment string for JSON under
 * snake_case keys; absent fields decode to null, except isDefault, which becomes false.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PRSWalletAddCardRequest(
        @SerialName("wallet_token") var walletToken: String? = null,
        var name: String? = null,
        @SerialName("is_default") var isDefault: Boolean = false,
        @SerialName("card_data") var cardData: PRSPaymentCardData? = null,
        @SerialName("mobile_payment_data") var mobilePaymentData: String? = null
) : java.io.Serializable
