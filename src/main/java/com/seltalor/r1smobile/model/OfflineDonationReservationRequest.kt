/*
 * Turns a stored OfflinePayment into the snake_case, all-string request body for a donation made
 * offline, using kotlinx.serialization.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.formatDateToISOString
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable
import java.util.Date

@Serializable
data class OfflineDonationReservationRequest(
    val client_id: String,
    val client_created_time: String,
    val email: String,
    val account_id: String,
    val amount: String,
    val asset_id: String,
    val asset_name: String,
    val agency_name: String,
    val facility_id: String,
): JavaSerializable {
    companion object {
        /**
         * Missing optional values fall back to empty strings, and a missing creation time becomes
         * the current time in ISO form. A missing donation becomes the amount "0.0", while a
         * donation of 5.5 gives "5.5".
         */
        fun fromOfflinePayment(data: OfflinePayment): OfflineDonationReservationRequest {
            // Arguments are positional, so their order must follow the constructor's field order.
            // asset_id is filled from entityId, and facilityId has no fallback.
            return OfflineDonationReservationRequest(
                data.uuid,
                data.client_created_time ?: formatDateToISOString(Date()),
                data.occupantInfo?.email ?: "",
                data.occupantInfo?.accountId ?: "",
                (data.donation ?: 0.00).toString(),
                data.entityId ?: "",
                data.assetName ?: "",
                data.agencyName ?: "",
                data.facilityId
            )
        }
    }
}
