package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.SerialName

/**
 * Checkout request with optional payment data.  Includes any wallet saving data.
 */
@kotlinx.serialization.Serializable
data class PRSCheckoutRequest(

    @SerialName("checkout_id")
    var checkoutId: String? = null,

    @SerialName("checkout_token")
    var checkoutToken: String? = null,

    @SerialName("payment_data")
    val paymentData: PRSPaymentData? = null,

    @SerialName("save_to_wallet")
    var saveToWallet: PRSSaveToWalletData? = null

) : Serializable
