/*
 * Flattens a locally stored OfflinePayment into a serializable reservation request. The companion
 * factory reads the payment's dates, occupant details and pass, and fills every required String
 * with a fallback so the request can always be built.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.formatDateToISOString
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDate
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses the property names as keys by default, so renaming any snake_case
 * field changes the serialized output.
 */
@Serializable
data class OfflinePaymentReservationRequest(
    val client_id: String,
    val campground_id: String,
    val campsite_id: String,
    val campsite_name: String,
    val from_date: String, // Year-month-day formatted date
    val to_date: String, // Year-month-day formatted date
    val first_name: String,
    val last_name: String,
    val email: String,
    val license: String,
    val pass_type: String?, // The id of the discount applied to the booking
    val pass_number: String?, // The pass number applied to the booking, if any
    val num_occupants: Int,
    val num_vehicles: Int,
    val phone_number: String,
    val client_created_time: String,
) {
    companion object {
        /**
         * Missing occupant text fields become empty strings, while pass_type and pass_number stay
         * null. A missing campsite name falls back to the facility name.
         */
        fun fromOfflinePayment(data: OfflinePayment): OfflinePaymentReservationRequest {
            // Format the dates as year-month-day strings
            val checkInDateString = data.checkInDate?.formatYearMonthDate() ?: ""
            // A missing date yields an empty string rather than null, so from_date or to_date may
            // be blank.
            val checkOutDateString = data.checkOutDate?.formatYearMonthDate() ?: ""

            // client_id reuses the payment's uuid.
            return OfflinePaymentReservationRequest(
                client_id = data.uuid,
                campground_id = data.facilityId,
                campsite_id = data.campsiteId ?: "",
                campsite_name = data.campsiteName ?: data.facilityName,
                from_date = checkInDateString,
                to_date = checkOutDateString,
                first_name = data.occupantInfo?.firstName ?: "",
                last_name = data.occupantInfo?.lastName ?: "",
                email = data.occupantInfo?.email ?: "",
                license = data.occupantInfo?.license ?: "",
                pass_type = data.occupantInfo?.pass?.getPassDiscountId(),
                pass_number = data.occupantInfo?.pass?.passNumber,
                num_occupants = data.guests,
                num_vehicles = 1, // Default to 1
                phone_number = data.occupantInfo?.phoneNumber ?: "",
                client_created_time = data.client_created_time ?: Date().formatDateToISOString() // Fall back to the current time
            )
        }
    }
}
