/*
 * Builds a reservation request from an offline payment, using property names that are also its
 * serialized field names. The class is marked for both kotlinx serialization and Java
 * serialization. In the factory, missing payment values become empty strings, so only the discount
 * pass number can come out null.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.formatDateToISOString
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDate
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable
import java.util.Date

@Serializable
data class OfflineSitePassReservationRequest(
    val end_date: String,
    val facility_name: String,
    val discount_pass_number: String?,
    val duration: String,
    val facility_id: String,
    val last_name: String,
    val pass_name: String,
    val phone_number: String,
    val license: String,
    val start_date: String,
    val pass_type_id: String?,
    val price: Long,
    val vehicle_type: String,
    val equipment_subtype: String,
    val email: String,
    val first_name: String,
    val client_id: String,
    val quantity: Int,
    val client_created_time: String
): JavaSerializable {
    /**
     * The companion's single factory is the only shown way to derive a request from an
     * OfflinePayment.
     */
    companion object {
        /**
         * Price is scaled before it is converted to Long, so a formatted price of 12 is sent as
         * 1200000.
         */
        fun fromOfflinePayment(data: OfflinePayment): OfflineSitePassReservationRequest {
            // Arguments are positional, so their order must follow the constructor: checkOutDate
            // fills end_date first and checkInDate fills start_date tenth. Swapping any two String
            // arguments would still compile. Quantity is fixed at 1, and a missing creation time
            // falls back to the current time.
            return OfflineSitePassReservationRequest(
                data.checkOutDate?.formatYearMonthDate() ?: "",
                data.facilityName,
                data.occupantInfo?.pass?.passNumber,
                data.duration.toString(),
                data.facilityId,
                data.occupantInfo?.lastName ?: "",
                data.assetName ?: "",
                data.occupantInfo?.phoneNumber ?: "",
                data.occupantInfo?.license ?: "",
                data.checkInDate?.formatYearMonthDate() ?: "",
                data.entityId ?: "",
                data.getFormatedPrice(data.originalPrice).toBigDecimal().times(100000.toBigDecimal()).toLong(),
                (data.vehicleType ?: ""),
                (data.equipmentSubtype ?: ""),
                data.occupantInfo?.email ?: "",
                data.occupantInfo?.firstName ?: "",
                (data.uuid),
                1,
                data.client_created_time ?: Date().formatDateToISOString()
            )
        }
    }
}
