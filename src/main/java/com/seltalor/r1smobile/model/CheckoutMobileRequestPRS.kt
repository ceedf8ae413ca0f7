/*
 * Bundles a required checkout token and payment-data string under the checkout_token and
 * payment_data JSON keys.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckoutMobileRequestPRS(
    @SerialName("checkout_token") val checkoutToken: String,
    @SerialName("payment_data") val paymentData: String
)
