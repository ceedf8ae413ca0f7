/*
 * Defines a facility record read from snake_case JSON keys. Every property is nullable. Most
 * properties default to null. `purchaseMinimums` and `purchaseLimits` are mutable and have no
 * default. Latitude and longitude also carry Jackson deserializer annotations, and the
 * last-updated date goes through `DefaultDateSerializer`. The computed `subLabelText` builds a
 * single display line from the parent asset or agency name plus the first address's city and
 * state.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.DoubleDeserializer
import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import com.seltalor.r1smobile.utilities.titleCased
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Implementing `java.io.Serializable` means Java serialization of an instance fails unless every
 * non-null nested value is itself serializable.
 */
@Serializable
data class TicketFacility(
    @SerialName("agency_id")
    val agencyId: String? = null,
    @SerialName("agency_name")
    val agencyName: String? = null,
    @SerialName("allow_guest_selection_before_tour_selection")
    val allowGuestSelectionBeforeTourSelection: Boolean? = null,
    @SerialName("asset_activities")
    val assetActivities: List<AssetActivity>? = null,
    @SerialName("asset_addresses")
    val assetAddresses: List<TicketsFacilityAddress>? = null,
    @SerialName("asset_links")
    val assetLinks: List<TicketsLink>? = null,
    @SerialName("asset_media")
    val assetMedia: List<TicketsMedia>? = null,
    @SerialName("booking_window_configs")
    val bookingWindowConfigs: Map<String, BookingWindowConfig>? = null,
    @SerialName("change_cancel_desc")
    val changeCancelDesc: String? = null,
    @SerialName("facility_adaaccess")
    val facilityAdaaccess: String? = null,
    @SerialName("facility_description")
    val facilityDescription: String? = null,
    @SerialName("facility_directions")
    val facilityDirections: String? = null,
    @SerialName("facility_id")
    val facilityId: String? = null,
    @SerialName("facility_latitude")
    @JsonDeserialize(using = DoubleDeserializer::class)
    val facilityLatitude: Double? = null,
    @SerialName("facility_longitude")
    @JsonDeserialize(using = DoubleDeserializer::class)
    val facilityLongitude: Double? = null,
    @SerialName("facility_map_url")
    val facilityMapUrl: String? = null,
    @SerialName("facility_name")
    val facilityName: String? = null,
    @SerialName("facility_phone")
    val facilityPhone: String? = null,
    @SerialName("facility_reservation_url")
    val facilityReservationUrl: String? = null,
    @SerialName("facility_timezone")
    val facilityTimezone: String? = null,
    @SerialName("facility_type_id")
    val facilityTypeId: String? = null,
    @SerialName("facility_use_fee_description")
    val facilityUseFeeDescription: String? = null,
    @SerialName("guest_types")
    val guestTypes: List<TicketGuestType>? = null,
    @SerialName("is_active")
    val isActive: Boolean? = null,
    @SerialName("keywords")
    val keywords: String? = null,
    @SerialName("last_updated_date")
    @Serializable(with = DefaultDateSerializer::class)
    val lastUpdatedDate: Date? = null,
    @SerialName("legacy_facility_id")
    val legacyFacilityId: String? = null,
    @SerialName("notes")
    val notes: List<TicketsNote>? = null,
    @SerialName("booking_windows_section")
    val bookingWindowsSection: String? = null,
    @SerialName("org_id")
    val orgId: String? = null,
    @SerialName("parent_asset_id")
    val parentAssetId: String? = null,
    @SerialName("parent_asset_name")
    val parentAssetName: String? = null,
    @SerialName("purchase_minimums")
    var purchaseMinimums: TicketsPurchaseMinMax?,
    @SerialName("purchase_limits")
    var purchaseLimits: TicketsPurchaseMinMax?,
    @SerialName("stay_limit")
    val stayLimit: String? = null,
    @SerialName("ticket_formats")
    val ticketFormats: Map<String, String>? = null,
    @SerialName("tours")
    val tours: List<Tour>? = null
) : java.io.Serializable {
    // `purchaseMinimums` and `purchaseLimits` have no defaults, so this id-and-name constructor
    // must pass null for them explicitly.
    constructor(facilityId: String?, facilityName: String?) :
        this(facilityId = facilityId, facilityName = facilityName, purchaseMinimums = null, purchaseLimits = null)


    // Falls back to the agency name only when `parentAssetName` is null, not when it is blank.
    // Whichever name is used is title-cased.
    private val subLabel: String?
        get() = parentAssetName?.titleCased() ?: agencyName?.titleCased()

    // Example: a sub-label of "Big Park", a title-cased city of "Springfield" and a state code of
    // "IL" give "Part of Big Park | Springfield, IL".
    val subLabelText: String
        get() {
            var line: String? = null
            // A blank or missing sub-label leaves `line` null, so the later steps start the text
            // without a prefix.
            subLabel?.takeIf { it.isNotBlank() }?.let {
                line = "Part of $subLabel"
            }

            // A null or empty address list adds nothing, so only the sub-label part can remain.
            assetAddresses?.let { addresses ->
                if (addresses.isNotEmpty()) {
                    // Only the first address contributes. Any further addresses are ignored.
                    val address = addresses[0]
                    address.city?.let {
                        // The " | " separator is added only when a sub-label part already exists.
                        // Otherwise the city begins the line.
                        line = if (line.isNullOrBlank()) {
                            it.titleCased()
                        } else {
                            "$line | ${it.titleCased()}"
                        }
                    }
                    // The state code is appended as it stands, without title-casing.
                    address.stateCode?.let {
                        // With neither a sub-label nor a city, the state code alone becomes the
                        // line. Otherwise it follows a comma.
                        line = if (line.isNullOrBlank()) {
                            it
                        } else {
                            "$line, $it"
                        }
                    }
                }
            }
            // Returns an empty string rather than null when no part was found.
            return line ?: ""
        }

}
