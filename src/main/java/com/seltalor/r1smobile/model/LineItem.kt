/*
 * Holds one line item as decoded from snake_case JSON, with every field nullable and defaulting to
 * null so absent keys still decode. kotlinx.serialization maps keys through SerialName and reads
 * created_date with UTCDateSerializer; the JsonDeserialize on subtotal only takes effect when
 * Jackson decodes the class.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.DoubleDeserializer
import com.seltalor.r1smobile.utilities.dates.serializers.UTCDateSerializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * unitPrice is kept as a String while subtotal is a Double, so any arithmetic combining them must
 * convert first.
 */
@Serializable
data class LineItem(
    @SerialName("line_item_id")
    val lineItemId: String? = null,

    @SerialName("order_id")
    val orderId: String? = null,

    @SerialName("reservation_id")
    val reservationId: String? = null,

    @SerialName("reservation_number")
    val reservationNumber: String? = null,

    @SerialName("account_id")
    val accountId: String? = null,

    @SerialName("reference_id")
    val referenceId: String? = null,

    @SerialName("sku")
    val sku: String? = null,

    @SerialName("unit_price")
    val unitPrice: String? = null,

    @SerialName("quantity")
    val quantity: Int? = null,

    @SerialName("subtotal")
    @JsonDeserialize(using = DoubleDeserializer::class)
    val subtotal: Double? = null,

    @SerialName("fee_type")
    val feeType: String? = null,

    @SerialName("display_as")
    val displayAs: String? = null,

    @SerialName("description")
    val description: String? = null,

    @Serializable(with = UTCDateSerializer::class)
    @SerialName("created_date")
    val createdDate: Date? = null,

    @SerialName("current")
    val current: Boolean? = null
): java.io.Serializable
