/*
 * Holds an offline payment result decoded by kotlinx.serialization, mapping snake_case JSON keys
 * onto properties; java.io.Serializable also lets it go through Java serialization.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the pass, token and processor fields accept null; a null identifier or total fails
 * decoding.
 */
@Serializable
data class OfflinePaymentResponse(
    @SerialName("reservation_id")
    val reservationId: String,
    @SerialName("account_id")
    val accountId: String,
    @SerialName("order_id")
    val orderId: String,
    @SerialName("reservation_number")
    val reservationNumber: String,
    @SerialName("checkout_id")
    val checkoutId: String,
    @SerialName("pass_rejected")
    val passRejected : Boolean?,
    @SerialName("pass_rejection_reason")
    val passRejectionReason : String?,
    val total: Double,
    val token: String?,
    @SerialName("payment_processor")
    val paymentProcessor: String?,
    @SerialName("checkout_token")
    val checkoutToken: String?
): java.io.Serializable
