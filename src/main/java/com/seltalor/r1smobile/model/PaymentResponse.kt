package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * Every field defaults to null, so a response missing any key still decodes.
 */
@Serializable
data class PaymentResponse(
    @SerialName("tpe_order_id")
    val tpeOrderId: String? = null,

    @SerialName("checkout_id")
    val checkoutId: String? = null,

    @SerialName("status")
    val status: String? = null,

    @SerialName("order")
    val order: Order? = null,
) : JavaSerializable
