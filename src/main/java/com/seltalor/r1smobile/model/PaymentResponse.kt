/*
 * Maps a snake_case JSON object onto read-only Kotlin properties through kotlinx.serialization,
 * and also supports Java object serialization.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * Every property has a default, so absent keys decode to null; nights alone defaults to 0, so a
 * missing value reads the same as zero nights.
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

    @SerialName("blackout_dates")
    val blackoutDates: List<String>? = null,

    @SerialName("start_date")
    val startDate: String? = null,

    @SerialName("end_date")
    val endDate: String? = null,

    @SerialName("nights")
    val nights: Int = 0,

    @SerialName("reservation_number")
    val reservationNumber: String? = null,

    @SerialName("e_receipt")
    val eReceipt: String? = null,

    @SerialName("is_gift_purchase")
    val isGiftPurchase: Boolean? = null,

    @SerialName("gift_purchase_pin")
    val giftPurchasePin: String? = null,
) : JavaSerializable
