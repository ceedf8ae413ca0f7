/*
 * Serializable order model holding money amounts, an order date and its reservations. Every field
 * is nullable with a null default, so a missing key decodes to null. Kotlin serialization and
 * Jackson annotations sit side by side, and DoubleDeserializer applies only when Jackson reads the
 * object.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.DoubleDeserializer
import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable
import java.util.Date

/**
 * Also implements java.io.Serializable, so an order can go through Java object serialization as
 * well.
 */
@Serializable
data class Order(
    @JsonDeserialize(using = DoubleDeserializer::class)
    val discount: Double? = null,

    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("order_date")
    val orderDate: Date? = null,

    @SerialName("order_id")
    val orderId: String? = null,

    val reservations: List<ReservationBase>? = null,

    @JsonDeserialize(using = DoubleDeserializer::class)
    val subtotal: Double? = null,

    @JsonDeserialize(using = DoubleDeserializer::class)
    val tax: Double? = null,

    @JsonDeserialize(using = DoubleDeserializer::class)
    val total: Double? = null
) : JavaSerializable
