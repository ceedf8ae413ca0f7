package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.DoubleDeserializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A data class representing information about a reservation pass division.
 *
 * @property startsAt The start date of the division in string format.
 * @property endsAt The end date of the division in string format.
 * @property price The price of the division as a double value.
 * @property displayPrice The formatted price for display purposes.
 * @property name The name of the division.
 */
@Serializable
data class ReservationPassInfoDivision(
    @SerialName("starts_at") val startsAt: String,
    @SerialName("ends_at") val endsAt: String,
    @JsonDeserialize(using = DoubleDeserializer::class) val price: Double,
    @SerialName("display_price") val displayPrice: String,
    val name: String
) : java.io.Serializable
