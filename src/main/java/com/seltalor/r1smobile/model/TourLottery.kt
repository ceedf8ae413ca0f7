/*
 * Describes one tour lottery as the server sends it in snake_case JSON, decoded by
 * kotlinx.serialization into one data class of read-only properties. Each property is tied to its
 * wire key by @SerialName, so Kotlin property names can change freely but the SerialName strings
 * must keep matching the server's keys. Date fields go through custom serializers: every one uses
 * DefaultDateSerializer except event_start_time, which alone uses UTCDateSerializer, so a format
 * change for dates must be made in both places. No logic or shared state lives here; callers only
 * read the fields after decoding.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import com.seltalor.r1smobile.utilities.dates.serializers.UTCDateSerializer
import java.util.Date
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Every property is nullable but has no default value, so under default kotlinx.serialization
 * settings each key must be present in the input, even if its value is JSON null; an absent key
 * fails decoding unless the Json instance is configured to allow it. The two guest-type maps use
 * String keys because JSON object keys are strings, and their values must decode as Int. Because
 * this is a data class, equality, hashCode and copy cover all fields, so two lotteries that differ
 * only in lastUpdated compare unequal.
 */
@Serializable
data class TourLottery(
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("application_window_end_time")
    val applicationWindowEndTime: Date?,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("application_window_start_time")
    val applicationWindowStartTime: Date?,
    @SerialName("attributes")
    val attributes: Map<String, String>?,
    @SerialName("checked_in_ticket_count")
    val checkedInTicketCount: Int?,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("created")
    val created: Date?,
    @SerialName("description")
    val description: String?,
    @SerialName("details_url")
    val detailsUrl: String?,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("display_end_time")
    val displayEndTime: Date?,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("display_start_time")
    val displayStartTime: Date?,
    @SerialName("entry_url")
    val entryUrl: String?,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("event_end_date")
    val eventEndDate: Date?,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("event_end_time")
    val eventEndTime: Date?,
    @SerialName("event_id")
    val eventId: String?,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("event_start_date")
    val eventStartDate: Date?,
    @Serializable(with = UTCDateSerializer::class)
    @SerialName("event_start_time")
    val eventStartTime: Date?,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("execution_time")
    val executionTime: Date?,
    @SerialName("facility_id")
    val facilityId: String?,
    @SerialName("facility_name")
    val facilityName: String?,
    @SerialName("facility_timezone")
    val facilityTimezone: String?,
    @SerialName("facility_type")
    val facilityType: String?,
    @SerialName("facility_url")
    val facilityUrl: String?,
    @SerialName("fulfilled_ticket_count")
    val fulfilledTicketCount: Int?,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("last_updated")
    val lastUpdated: Date?,
    @SerialName("lottery_instance_id")
    val lotteryInstanceId: String?,
    @SerialName("max_items_by_guest_type_id_per_reservation")
    val maxItemsByGuestTypeIdPerReservation: Map<String, Int>?,
    @SerialName("max_items_per_reservation")
    val maxItemsPerReservation: Int?,
    @SerialName("max_reservations_per_account")
    val maxReservationsPerAccount: Int?,
    @SerialName("max_selections_per_application")
    val maxSelectionsPerApplication: Int?,
    @SerialName("min_items_by_guest_type_id_per_reservation")
    val minItemsByGuestTypeIdPerReservation: Map<String, Int>?,
    @SerialName("min_selections_per_application")
    val minSelectionsPerApplication: Int?,
    @SerialName("name")
    val name: String?,
    @SerialName("remote_lottery_id")
    val remoteLotteryId: String?,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("results_available_time")
    val resultsAvailableTime: Date?,
    @SerialName("status")
    val status: String?,
    @SerialName("summary")
    val summary: String?,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("target_execution_time")
    val targetExecutionTime: Date?,
    @SerialName("total_application_count")
    val totalApplicationCount: Int?,
    @SerialName("total_application_ticket_count")
    val totalApplicationTicketCount: Int?
)
