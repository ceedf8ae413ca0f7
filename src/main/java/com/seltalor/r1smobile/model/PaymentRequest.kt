/*
 * Payment submission body that serializes through kotlinx with snake_case keys and also as
 * java.io.Serializable; its companion builds one from an OfflinePayment, and checkoutOrigin
 * defaults to "mobile".
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class PaymentRequest(
    @SerialName("account_id")
    val accountId: String,
    @SerialName("encrypted_data")
    val encryptedData: String,
    @SerialName("checkout_id")
    val checkoutId: String,
    @SerialName("checkout_origin")
    val checkoutOrigin: String = "mobile",
) : JavaSerializable {

    companion object {

        fun fromOfflinePayment(data: OfflinePayment): PaymentRequest {
            // A missing response, card info or value becomes an empty string, so this always
            // yields a request even from partial data.
            val checkoutId = data.offlinePaymentResponse?.checkoutId ?: ""
            val value = data.cardInfo?.value ?: ""
            val accountId = data.offlinePaymentResponse?.accountId ?: ""
            return PaymentRequest(accountId = accountId, encryptedData = value, checkoutId = checkoutId)
        }
    }
}
