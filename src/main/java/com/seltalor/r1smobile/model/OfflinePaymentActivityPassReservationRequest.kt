/*
 * Turns a stored OfflinePayment into an activity-pass reservation request that can be sent as JSON
 * or passed as a java.io.Serializable. The companion factory copies the payment's facility, dates,
 * pass discount and occupant details into flat string fields, using empty strings for missing
 * values.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.formatDateToISOString
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDate
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable
import java.util.Date

/**
 * kotlinx.serialization uses these property names as the JSON keys, so renaming a property changes
 * the wire format.
 */
@Serializable
data class OfflinePaymentActivityPassReservationRequest(
    val client_id: String,
    val facility_id: String,
    val facility_name: String,
    val pass_type_id: String,
    val pass_name: String,
    val start_date: String,
    val end_date: String,
    val duration: String,
    val discount_pass_type: String?,
    val discount_pass_number: String?,
    val quantity: Int,
    val price: Long,
    val first_name: String,
    val last_name: String,
    val email: String,
    val license: String,
    val phone_number: String,
    val client_created_time: String
) : JavaSerializable {
    companion object {
        /**
         * pass_name reuses facilityName and quantity is always 1. Price is parsed with
         * toLongOrNull, so "1250" gives 1250 but "12.50" or "" gives 0. A null client_created_time
         * is replaced by the current time in ISO format.
         */
        fun fromOfflinePayment(data: OfflinePayment): OfflinePaymentActivityPassReservationRequest {
            return OfflinePaymentActivityPassReservationRequest(
                client_id = data.uuid,
                facility_id = data.facilityId,
                facility_name = data.facilityName,
                pass_type_id = data.entityId ?: "",
                pass_name = data.facilityName,
                start_date = data.checkInDate?.formatYearMonthDate() ?: "",
                end_date = data.checkOutDate?.formatYearMonthDate() ?: "",
                duration = data.duration.toString(),
                discount_pass_type = data.occupantInfo?.pass?.getPassDiscountId(),
                discount_pass_number = data.occupantInfo?.pass?.passNumber,
                quantity = 1,
                price = data.originalPrice.toLongOrNull() ?: 0,
                first_name = data.occupantInfo?.firstName ?: "",
                last_name = data.occupantInfo?.lastName ?: "",
                email = data.occupantInfo?.email ?: "",
                license = data.occupantInfo?.license ?: "",
                phone_number = data.occupantInfo?.phoneNumber ?: "",
                client_created_time = data.client_created_time ?: Date().formatDateToISOString()
            )
        }
    }
}
