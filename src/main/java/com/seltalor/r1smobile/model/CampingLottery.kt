/*
 * Holds one facility's camping lottery record as decoded from JSON, mapping snake_case keys to
 * properties and parsing the four dates with DefaultDateSerializer. Every field is nullable, so a
 * JSON null for any key decodes without failing. Also implementing java.io.Serializable lets the
 * same object be passed where Java serialization is required.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.isBetween
import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CampingLottery(
    @SerialName("facility_id") val facilityId: String?,
    @SerialName("current_lottery_id") val currentLotteryId: String?,
    @SerialName("current_lottery_status") val currentLotteryStatus: String?,
    @SerialName("lottery_type") val lotteryType: String?,
    @SerialName("campsite_ids") val campsiteIds: List<String>?,
    @SerialName("current_availability_start_date") @Serializable(with = DefaultDateSerializer::class) val currentAvailabilityStartDate: Date?,
    @SerialName("current_availability_end_date") @Serializable(with = DefaultDateSerializer::class) val currentAvailabilityEndDate: Date?,
    @SerialName("current_lottery_display_date") @Serializable(with = DefaultDateSerializer::class) val currentLotteryDisplayDate: Date?,
    @SerialName("current_lottery_close_date") @Serializable(with = DefaultDateSerializer::class) val currentLotteryCloseDate: Date?
): java.io.Serializable {
    /**
     * Reads the device clock on each call and checks it against the display and close dates, so
     * the result can change over time while the object stays the same.
     */
    fun isOpen(): Boolean = Date().isBetween(currentLotteryDisplayDate, currentLotteryCloseDate)
}
