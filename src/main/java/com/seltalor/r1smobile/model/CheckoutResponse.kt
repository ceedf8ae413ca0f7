/*
 * Carries a checkout reply decoded by kotlinx.serialization; each field defaults to null when its
 * key is absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps snake_case keys; the redirect URLs and token use their property names as keys.
 */
@Serializable
data class CheckoutResponse(
    @SerialName("checkout_id")
    val checkoutId: String? = null,
    @SerialName("checkout_type")
    val checkoutType: String? = null,
    val htmL5RedirectUrl: String? = null,
    val inContextRedirectUrl: String? = null,
    val token: String? = null,
    @SerialName("payment_processor")
    val paymentProcessor: String? = null,
    val order: Order? = null,
    @SerialName("tenant_id")
    val tenantId: String? = null,
    @SerialName("order_id")
    val orderId: String? = null
)
