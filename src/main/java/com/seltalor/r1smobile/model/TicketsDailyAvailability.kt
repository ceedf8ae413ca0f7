/*
 * Models one tour's ticket availability for a day, decoded by kotlinx.serialization from
 * snake_case keys and also usable as a java.io.Serializable. Booking windows sit in a map keyed by
 * window name, and the two accessors below read fixed keys from it.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import java.io.Serializable
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class TicketsDailyAvailability(
        @SerialName("facility_id")
        val facilityId: Int?,
        @SerialName("tour_id")
        val tourId: Int?,
        @SerialName("tour_start_timestamp")
        @KSerializable(with = DefaultDateSerializer::class)
        val tourStartTimestamp: Date?,
        @SerialName("tour_time")
        val tourTime: String?,
        @SerialName("status")
        val status: String?,
        @SerialName("booking_windows")
        var bookingWindows: Map<String, TicketsTourBookingWindow?>?,
        @SerialName("inventory_count")
        val inventoryCount: TourAvailabilityCount?,
        @SerialName("reservation_count")
        val reservationCount: TourAvailabilityCount?
) : Serializable {

    /**
     * Returns null when bookingWindows is null, has no "PRIMARY" key, or maps that key to null.
     * bookingWindows is a var, so this reads whichever map is currently assigned.
     */
    fun primaryBookingWindow(): TicketsTourBookingWindow? {
        return bookingWindows?.get("PRIMARY")
    }

    /**
     * Same lookup as primaryBookingWindow, with the "SECONDARY" key and the same null cases.
     */
    fun secondaryBookingWindow(): TicketsTourBookingWindow? {
        return bookingWindows?.get("SECONDARY")
    }
}
