/*
 * Serializable payment terms that map snake_case JSON keys onto fields, with a nullable due date
 * handled by DefaultDateSerializer.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import java.util.Date

@Serializable
data class PaymentMethod(
    @SerialName("down_payment")
    val DownPayment: Int,
    @SerialName("remaining_balance")
    val RemainingBalance: Int,
    @Serializable(DefaultDateSerializer::class)
    @SerialName("payment_due")
    val PaymentDue: Date?
)
