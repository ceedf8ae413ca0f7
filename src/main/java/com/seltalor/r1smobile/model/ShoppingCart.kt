/*
 * Holds a shopping cart's totals, expiration and reservation lists, annotated for both
 * kotlinx.serialization and Jackson. It also checks whether a timed reservation matches a campsite
 * and stay by comparing parsed check-in and check-out dates.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.DoubleDeserializer
import com.seltalor.r1smobile.utilities.dates.isSameDate
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.dates.serializers.UTCDateSerializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class ShoppingCart(
    @SerialName("account_id")
    val accountId: String,
    @SerialName("active_timer")
    val activeTimer: Boolean?,
    @JsonDeserialize(using = DoubleDeserializer::class)
    val adjustment: Double?,
    @JsonDeserialize(using = DoubleDeserializer::class)
    val discount: Double?,
    @Serializable(with = UTCDateSerializer::class)
    val expiration: Date?,
    val modification: ReservationBase?,
    val reservations: List<ReservationBase>?,
    @SerialName("untimed_reservations")
    val untimedReservations: List<ReservationBase>? = null,
    val session: String?,
    @JsonDeserialize(using = DoubleDeserializer::class)
    val subtotal: Double?,
    @JsonDeserialize(using = DoubleDeserializer::class)
    val tax: Double?,
    @JsonDeserialize(using = DoubleDeserializer::class)
    val total: Double?
) : java.io.Serializable {
    /**
     * Only the reservations list is searched; untimedReservations and modification are ignored.
     */
    fun hasReservationOrder(campsiteId: String, startDate: Date?, endDate: Date?): Boolean {
        // Without both dates nothing can match.
        if (startDate == null || endDate == null) return false

        // A null reservations list falls through to false.
        reservations?.forEach { res ->
            if (res.orderDetails?.campsiteId != campsiteId) return@forEach

            val checkIn = res.orderDetails?.checkIn ?: return@forEach
            val startDateTime = parseDateStringUTC(checkIn)
            // A check-in that is missing or fails to parse skips that entry rather than failing
            // the call.
            if (startDateTime == null || !startDateTime.isSameDate(startDate)) return@forEach

            val checkOut = res.orderDetails?.checkOut ?: return@forEach
            val endDateTime = parseDateStringUTC(checkOut)
            if (endDateTime == null || !endDateTime.isSameDate(endDate)) return@forEach
            // This returns from hasReservationOrder itself, while return@forEach only moves on to
            // the next reservation.
            return true
        }
        return false
    }
}
