package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

/**
 * Payment data model for payment processing
 *
 * @property paymentType The type of payment being performed
 * @property prsWalletData Wallet data for the payment
 * @property cardData The payment card data
 * @property mobileData The mobile data for a GooglePay payment
 */
@KSerializable
data class PRSPaymentData(
    @SerialName("payment_type")
    val paymentType: String? = null,
    @SerialName("prs_wallet_data")
    val prsWalletData: PRSWalletData? = null,
    @SerialName("card_data")
    val cardData: PRSPaymentCardData? = null,
    @SerialName("mobile_data")
    val mobileData: PRSGooglePayMobileData? = null
) : Serializable
