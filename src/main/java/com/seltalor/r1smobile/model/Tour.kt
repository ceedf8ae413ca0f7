/*
 * Holds one tour as decoded from snake_case JSON keys, together with derived strings for display.
 * Most fields are nullable and default to null. The computed properties read those fields on each
 * access, and subLabel combines the other formatters into one line. reservableTimes narrows the
 * availability list to the times that are not walk-ups.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import com.seltalor.r1smobile.utilities.simpleFormat
import com.seltalor.r1smobile.utilities.titleCased
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * The three properties without defaults (purchaseMinimums, purchaseMaximums and
 * availabilitiesTime) must be passed when constructing in Kotlin, even if only as null. Var fields
 * can be reassigned after decoding, and lastUpdatedDate is parsed by DefaultDateSerializer rather
 * than the default handling.
 */
@Serializable
data class Tour(
    @SerialName("allowed_guest_type_ids")
    val allowedGuestTypeIds: List<String>? = null,
    @SerialName("base_tour_id")
    val baseTourId: String? = null,
    @SerialName("booking_method")
    val bookingMethod: String? = null,
    @SerialName("distance")
    val distance: String? = null,
    @SerialName("facility_id")
    val facilityId: String? = null,
    @SerialName("is_accessible")
    val isAccessible: Boolean? = null,
    @SerialName("is_active")
    val isActive: Boolean? = null,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("last_updated_date")
    val lastUpdatedDate: Date? = null,
    @SerialName("long_description")
    val longDescription: String? = null,
    @SerialName("max_guests_per_reservation")
    val maxGuestsPerReservation: Int? = null,
    @SerialName("member_tour_ids")
    val memberTourIds: List<String>? = null,

    @SerialName("notes")
    val notes: List<TicketsNote>? = null,
    @SerialName("num_of_steps")
    val numOfSteps: String? = null,
    @SerialName("organization_allowed_guest_types_ids")
    val organizationAllowedGuestTypesIds: List<String>? = null,

    @SerialName("purchase_minimums")
    var purchaseMinimums: TicketsPurchaseMinMax?, // Tour Purchase Minimums
    @SerialName("purchase_maximums")
    var purchaseMaximums: TicketsPurchaseMinMax?, // Tour Purchase Maximums

    @SerialName("physical_effort")
    val physicalEffort: String? = null,
    @SerialName("tour_attributes")
    val tourAttributes: List<TourAttribute>? = null,
    @SerialName("tour_description")
    val tourDescription: String? = null,
    @SerialName("tour_duration")
    val tourDuration: String? = null,
    @SerialName("tour_id")
    val tourId: String? = null,
    @SerialName("tour_links")
    val tourLinks: List<TicketsLink>? = null,
    @SerialName("tour_media")
    val tourMedia: List<TicketsMedia>? = null,
    @SerialName("tour_name")
    val tourName: String? = null,
    @SerialName("tour_type_id")
    val tourTypeId: Int? = null,
    @SerialName("tour_type_name")
    val tourTypeName: String? = null,
    @SerialName("availability_label")
    var availabilityLabel: String? = null,
    @SerialName("availabilities_time")
    var availabilitiesTime: List<TicketsSimplifiedAvailableTime>?,
    @SerialName("is_commercial_quota")
    var isCommercialQuota: Boolean? = null,
    @SerialName("average_rating")
    var averageRating: Float? = null,
    @SerialName("gateway_id")
    var gatewayId: String? = null,
    @SerialName("number_of_ratings")
    var numberOfRatings: String? = null
    ): java.io.Serializable {

    // Each part is included only if its source field is non-blank, and the duration also has to
    // parse as a number, because the formatters would otherwise print "null". The parts are joined
    // by a bullet padded with two spaces, so distance "2" and physicalEffort "Easy", with the rest
    // null, give "2 mi  •  Easy".
    val subLabel: String
        get() = listOfNotNull(
            tourTypeName?.let { if (!it.isBlank()) tourTypeFormatted else null },
            distance?.let { if (!it.isBlank()) distanceFormatted else null },
            tourDuration?.let { if (!it.isBlank() && it.toDoubleOrNull() != null) tourDurationFormatted else null },
            physicalEffort?.let { if (!it.isBlank()) "$it" else null },
        ).joinToString("  \u2022  ")

    // Appends the unit with no check, so a null distance reads "null mi"; callers should test
    // distance first, as subLabel does.
    val distanceFormatted: String
        get() = "$distance mi"

    // Duration is given in minutes and shown in hours
    val tourDurationFormatted: String
        get() = "${tourDuration?.toDoubleOrNull()?.let { it / 60 }?.let { simpleFormat(it) }}h"

    // Yields an empty string rather than null when there is no type name.
    val tourTypeFormatted: String
        get() = tourTypeName?.let { titleCased(it) } ?: ""

    // Drops walk-up entries, so a null or all-walk-up availability list gives an empty list and
    // never null.
    val reservableTimes: List<TicketsSimplifiedAvailableTime>
    get() = availabilitiesTime?.filter { !it.isWalkup } ?: emptyList()
}
