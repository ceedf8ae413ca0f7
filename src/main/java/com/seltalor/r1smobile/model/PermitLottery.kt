/*
 * Holds one permit lottery record decoded from JSON with kotlinx.serialization, mapping each
 * snake_case key to a camelCase property and reading the date fields through
 * DefaultDateSerializer.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so an object missing any key still decodes;
 * only the three Date fields use DefaultDateSerializer, while the rest use built-in serializers.
 */
@Serializable
data class PermitLottery(
    @SerialName("daily_lottery_target_date")
    @Serializable(with = DefaultDateSerializer::class)
    val dailyLotteryTargetDate: Date? = null,
    @SerialName("declined_award_rule") val declinedAwardRule: String? = null,
    @SerialName("disable_advanced_permit_sales") val disableAdvancedPermitSales: Boolean? = null,
    @SerialName("end_date") @Serializable(with = DefaultDateSerializer::class) val endDate: Date? = null,
    @SerialName("is_active") val isActive: Boolean? = null,
    @SerialName("lottery_id") val lotteryId: String? = null,
    @SerialName("payment_type") val paymentType: String? = null,
    @SerialName("permit_id") val permitId: String? = null,
    @SerialName("season_id") val seasonId: String? = null,
    @SerialName("start_date") @Serializable(with = DefaultDateSerializer::class) val startDate: Date? = null,
    @SerialName("status") val status: Int? = null,
    @SerialName("type") val type: String? = null
)
