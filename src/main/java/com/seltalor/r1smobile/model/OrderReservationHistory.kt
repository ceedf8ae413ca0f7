/*
 * Describes one order reservation history entry for kotlinx.serialization, mapping snake_case JSON
 * keys onto nullable properties.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys absent from the payload still decode.
 */
@Serializable
data class OrderReservationHistory(

    @Serializable(with = DefaultDateSerializer::class)
    val date: Date? = null,
    val description: String? = null,
    @SerialName("reference_id")
    val referenceId: String? = null,
    @SerialName("sub_total")
    val subTotal: String? = null
)
