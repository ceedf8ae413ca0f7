/*
 * Holds one reservation record decoded with kotlinx.serialization, with each snake_case wire key
 * mapped to a camelCase property through @SerialName. The generated serializer fills the
 * constructor directly, so the property list sets what the payload must contain. Only
 * modificationsLockedUntil is parsed into a java.util.Date, through DefaultDateSerializer; the
 * other timestamps, dates and times stay as raw strings. Nested objects come from MailingAddress,
 * PaymentMethod, TicketHolder, VehicleDetails and CurrentLineItem, which must also be serializable
 * for this class to compile.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Properties without a default are required, so decoding fails with a missing-field error when
 * their key is absent; currentLineItems is nullable but has no default, so its key must still be
 * present, even if set to null. Properties with defaults may be left out. For example, a missing
 * site_pass_info_checked yields true, a missing total_ticket_scan_count yields 0, and a missing
 * valid_days yields null.
 */
@Serializable
data class Reservation(
    @SerialName("account_id") val accountID: String,
    @SerialName("account_type") val accountType: String,
    @SerialName("addon_tour_id") val addonTourID: String,
    @SerialName("all_tickets_checked_in") val allTicketsCheckedIn: Boolean,
    @SerialName("assigned_arrival_time_offset") val assignedArrivalTimeOffset: String,
    @SerialName("contact_email") val contactEmail: String,
    @SerialName("contact_name") val contactName: String,
    @SerialName("contact_phone") val contactPhone: String,
    @SerialName("created") val created: String,
    @SerialName("created_by") val createdBy: String,
    @SerialName("current_line_items") val currentLineItems: List<CurrentLineItem>?,
    @SerialName("facility_id") val facilityID: String,
    @SerialName("holder_last_name_hash") val holderLastNameHash: String = "",
    @SerialName("id") val id: String = "",
    @SerialName("internal_account_id") val internalAccountID: String,
    @SerialName("is_guest_account") val isGuestAccount: Boolean,
    @SerialName("last_modified") val lastModified: String,
    @SerialName("last_modified_by") val lastModifiedBy: String,
    @SerialName("lottery_application_id") val lotteryApplicationID: String,
    @SerialName("lottery_instance_id") val lotteryInstanceID: String,
    @SerialName("lottery_remote_id") val lotteryRemoteID: String,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("modifications_locked_until") val modificationsLockedUntil: Date? = null,
    @SerialName("most_recent_id") val mostRecentID: String = "",
    @SerialName("need_to_know_checked") val needToKnowChecked: Boolean,
    @SerialName("order_date") val orderDate: String,
    @SerialName("order_id") val orderID: String,
    @SerialName("order_time") val orderTime: String,
    @SerialName("organization_address") val organizationAddress: MailingAddress? = null,
    @SerialName("organization_name") val organizationName: String,
    @SerialName("payment_method") val paymentMethod: PaymentMethod? = null,
    @SerialName("purchase_type") val purchaseType: String,
    @SerialName("reservation_id") val reservationID: String,
    @SerialName("reservation_number") val reservationNumber: String,
    @SerialName("revision_timestamp") val revisionTimestamp: String = "",
    @SerialName("sales_category") val salesCategory: String,
    @SerialName("sales_channel") val salesChannel: String,
    @SerialName("school_grade") val schoolGrade: String,
    @SerialName("site_pass_info_checked") val sitePassInfoChecked: Boolean = true,
    @SerialName("source") val source: String,
    @SerialName("source_inventory_bucket") val sourceInventoryBucket: String,
    @SerialName("status") val status: String,
    @SerialName("ticket_holder") val ticketHolder: TicketHolder,
    @SerialName("total_ticket_scan_count") val totalTicketScanCount: Long = 0,
    @SerialName("total_ticket_scan_count_per_valid_day") val totalTicketScanCountPerValidDay: Map<String, Int>? = null,
    @SerialName("total_validated_ticket_count") val totalValidatedTicketCount: Long,
    @SerialName("tour_date") val tourDate: String,
    @SerialName("tour_id") val tourID: String,
    @SerialName("tour_time") val tourTime: String,
    @SerialName("user_email") val userEmail: String = "",
    @SerialName("valid_days") val validDays: Int? = null,
    @SerialName("vehicle_details") val vehicleDetails: VehicleDetails? = null
)
