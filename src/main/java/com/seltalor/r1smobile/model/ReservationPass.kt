/*
 * Models a reservation pass decoded from JSON with snake_case keys. Its validity dates use a UTC
 * serializer and its other dates a default one. Display text, an active flag and an activity-pass
 * flag are derived from the stored fields.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYear
import com.seltalor.r1smobile.utilities.dates.removeTime
import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import com.seltalor.r1smobile.utilities.dates.serializers.UTCDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing invalidation_type key decodes to "", which isActive reads as not invalidated.
 */
@Serializable
data class ReservationPass(
    val id: String,
    @SerialName("account_id")
    val accountId: String?,
    @SerialName("facility_id")
    val facilityId: String?,
    @SerialName("asset_id")
    val assetId: String?,
    @SerialName("pass_type_id")
    val passTypeId: String?,
    @SerialName("order_id")
    val orderId: String?,
    @SerialName("reservation_id")
    val reservationId: String?,
    @SerialName("pass_info")
    val passInfo: ReservationPassInfo?,
    @SerialName("valid_from")
    @Serializable(with = UTCDateSerializer::class)
    val validFrom: Date?,
    @SerialName("valid_to")
    @Serializable(with = UTCDateSerializer::class)
    val validTo: Date?,
    @SerialName("sale_date")
    @Serializable(with = DefaultDateSerializer::class)
    val saleDate: Date?,
    val checksum: String?,
    val signature: String?,
    @SerialName("download_url")
    var downloadUrl: String?,
    @SerialName("pkpass_url")
    val pkpassUrl: String?,
    @SerialName("googlepass_url")
    val googlePassUrl: String?,
    @SerialName("reservation_number")
    val reservationNumber: String?,
    @SerialName("created_at")
    @Serializable(with = DefaultDateSerializer::class)
    val createdAt: Date?,
    @SerialName("updated_at")
    @Serializable(with = DefaultDateSerializer::class)
    val updatedAt: Date?,
    val legacy: Boolean?,
    var facility: FacilityPass?,
    @SerialName("invalidation_type")
    var invalidationType: String? = ""
) : java.io.Serializable {
    /**
     * Dates are compared after removeTime, so a pass valid from and to the same day shows one
     * date, and different days show "start - end". With only one date present it shows that date,
     * and with neither it shows "".
     */
    val description: String
        get() {
            val startDate = validFrom?.removeTime()
            val endDate = validTo?.removeTime()
            return when {
                startDate != null && endDate != null -> {
                    if (startDate == endDate) startDate.formatMonthNameDayYear()
                    else "${startDate.formatMonthNameDayYear()} - ${endDate.formatMonthNameDayYear()}"
                }
                else -> startDate?.formatMonthNameDayYear() ?: endDate?.formatMonthNameDayYear() ?: ""
            }
        }

    // Active while valid through today or later and not invalidated
    val isActive: Boolean
        get() {
            // A null validTo makes the pass inactive.
            validTo?.removeTime()?.let { validToDate ->
                if (validToDate == Date().removeTime()) {
                    // A null invalidationType makes this false, since only a non-null blank value
                    // counts as not invalidated.
                    return invalidationType?.isBlank() == true
                }
                if (validToDate.after(Date())) {
                    return invalidationType?.isBlank() == true
                }
            }
            // Reached when validTo is null or the stripped date is before today.
            return false
        }

    /**
     * A null facility or facilityType yields false.
     */
    val isActivityPass: Boolean
        get() = facility?.facilityType.equals("activity pass", ignoreCase = true)
}
