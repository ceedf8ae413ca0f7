/*
 * A serializable order or lottery record decoded from snake_case JSON keys, with date fields read
 * through DefaultDateSerializer. Every property is nullable and defaults to null, so absent keys
 * still decode. Helper methods turn the stored dates and details into display strings, and one
 * method decides whether the entry is in the past. The class also implements java.io.Serializable.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.removeTime
import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * status is the only var, so it can be changed after decoding. All other properties are fixed once
 * the object is built.
 */
@Serializable
data class OrderLottery(
    @SerialName("account_id")
    val accountId: String? = null,
    @SerialName("application_id")
    val applicationId: String? = null,
    @SerialName("application_period_end")
    @Serializable(with = DefaultDateSerializer::class)
    val applicationPeriodEnd: Date? = null,
    @SerialName("application_period_start")
    @Serializable(with = DefaultDateSerializer::class)
    val applicationPeriodStart: Date? = null,
    @SerialName("deadline_to_confirm")
    @Serializable(with = DefaultDateSerializer::class)
    val deadlineToConfirm: Date? = null,
    @SerialName("reservation_id")
    val reservationId: String? = null,
    @SerialName("reservation_number")
    val reservationNumber: String? = null,
    @SerialName("reservation_start")
    @Serializable(with = DefaultDateSerializer::class)
    val reservationStart: Date? = null,
    @SerialName("results_available")
    @Serializable(with = DefaultDateSerializer::class)
    val resultsAvailable: Date? = null,
    @SerialName("start_date")
    @Serializable(with = DefaultDateSerializer::class)
    val startDate: Date? = null,
    var status: String? = null,
    @SerialName("can_modify")
    val canModify: Boolean? = null,
    @SerialName("order_id")
    val orderId: String? = null,
    @SerialName("created_date")
    @Serializable(with = DefaultDateSerializer::class)
    val createdDate: Date? = null,
    val discount: String? = null,
    val total: String? = null,
    @SerialName("display_line_items")
    val displayLineItems: Array<LineItemDto>? = null,
    @SerialName("line_items")
    val lineItems: Array<LineItemDto>? = null,
    @SerialName("inventory_type")
    val inventoryType: String? = null,
    @SerialName("location_id")
    val locationId: String? = null,
    @SerialName("lottery_name")
    val lotteryName: String? = null,
    val legacy: Boolean? = null,
    val visible: Boolean? = null,
    @SerialName("order_details")
    val orderDetails: Map<String, String>? = null,
) : java.io.Serializable {
    // Only the part of the reservation id before "__" goes into the URL.
    val urlDetail: String
        get() = "/account/orders/$locationId/lotteries/${reservationId?.split("__")?.getOrNull(0)}?src=mobileApp${if (inventoryType == "LOTTERY_TICKET") "&inventory_type=LOTTERY_TICKET" else ""}"

    // Formats the application period in UTC with US month names. With both ends set, it returns
    // "start - end". With only the start set, it returns the start alone. With only the end set,
    // or neither, it returns an empty string.
    fun datesDescription(): String {
        val dateFormat = SimpleDateFormat("MMM d, yyyy", Locale.US)
        // UTC is set so the formatted calendar day does not depend on the device's time zone.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

        val start = applicationPeriodStart?.let { dateFormat.format(it) }
        val end = applicationPeriodEnd?.let { dateFormat.format(it) }

        return when {
            start != null && end != null -> "$start - $end"
            start != null -> start
            else -> ""
        }
    }

    fun isPast(): Boolean {
        val today = Date().removeTime()
        // The first non-null date in the order deadline, period end, reservation start decides the
        // result. Later fields are never consulted. For example, a future deadline gives false
        // even if reservationStart is already past. The comparison is strict, so a date equal to
        // today's value from removeTime is not past.
        return when {
            deadlineToConfirm != null -> deadlineToConfirm < today
            applicationPeriodEnd != null -> applicationPeriodEnd < today
            reservationStart != null -> reservationStart < today
            else -> false
        }
    }

    // Returns null when orderDetails is null, and an empty string when the "location" key is
    // missing.
    fun locationName(): String? = orderDetails?.getOrDefault("location", "")

    fun resultsAvailableDescription(): String {
        val dateFormat = SimpleDateFormat("MMM d, yyyy", Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

        // Returns an empty string when no results date was decoded.
        return resultsAvailable?.let { dateFormat.format(it) } ?: ""
    }
}
