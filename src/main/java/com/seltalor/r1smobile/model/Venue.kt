/*
 * Models a venue read from JSON, with snake_case keys mapped to properties, and also
 * Java-serializable. Derived properties pick the season that contains the current date, format its
 * date range, and turn raw event tags into display text. Each read recomputes against the current
 * clock.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.capitalizeWords
import com.seltalor.r1smobile.utilities.dates.isBetween
import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYear
import com.seltalor.r1smobile.utilities.humanize
import java.io.Serializable
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

/**
 * Missing JSON keys take these defaults: null everywhere except enableApproval, which is false.
 */
@KSerializable
data class Venue(
    @SerialName("allow_recurrence") var allowRecurrence:   Boolean? = null,
    var content:                                           VenueContent? = null,
    @SerialName("enable_approval") var enableApproval:     Boolean? = false,
    @SerialName("enable_wizard") var enableWizard:         Boolean? = null,
    @SerialName("event_tags") var eventTags:               List<String>? = null,
    @SerialName("facility_id") var facilityId:             String? = null,
    var id:                                                String? = null,
    @SerialName("lat_long") var latLong:                   LatLong? = null,
    var name:                                              String? = null,
    var rules:                                             List<VenueRule>? = null,
    @SerialName("availability_label") var availabilityLabel: String? = null,
    var seasons:                                           List<VenueSeasonData>? = null): Serializable {
    val openSeason: VenueSeasonData?
    get() {
        // Takes the first season, in list order, that isBetween accepts for now. It is null when
        // seasons is null, empty or has no match.
        return seasons?.find { isBetween(Date(), it.startDate, it.endDate) }
    }

    val seasonDateDesc: String?
    get() {
        val openSeason = openSeason ?: return null
        // A null start or end date appears as the text "null" in the template.
        return "${openSeason.startDate?.formatMonthNameDayYear()} - ${openSeason.endDate?.formatMonthNameDayYear()}"
    }

    /**
     * Two tags give "A • B". An empty list gives "", and a null list gives null.
     */
    val tags: String?
        get() = eventTags?.joinToString(" \u2022 ") { it.humanize().capitalizeWords() }

    /**
     * Applies the same per-tag formatting as tags but keeps the tags as a list.
     */
    val tagsArray: List<String>?
        get() = eventTags?.map { it.humanize().capitalizeWords() }
}
