/*
 * Holds one search result, deserialized from JSON by kotlinx.serialization or built from a
 * suggestion item, and turns its fields into display text. The type checks all compare entityType
 * without regard to case, and the label builders depend on them: getCountLabelText picks tour
 * counts only for the two facility types and rec-area counts only for rec areas. subLabel feeds
 * both getLocationName and getSubLabelText. Every field is a mutable var, so the derived values
 * are recomputed from the current contents on each call.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.kmsToMiles
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.titleCased
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Locale

/**
 * Every property is nullable and has a default, so JSON that lacks a key still decodes; reservable
 * defaults to false rather than null. java.io.Serializable is implemented alongside the kotlinx
 * annotation.
 */
@Serializable
data class SearchResultItemData(

    @SerialName("id")
    var id: String? = null,

    @SerialName("entity_id")
    var entityId: String? = null,

    @SerialName("entity_type")
    var entityType: String? = null,

    @SerialName("name")
    var name: String? = null,

    @SerialName("description")
    var description: String? = null,

    @SerialName("html_description")
    var htmlDescription: String? = null,

    @SerialName("latitude")
    var latitude: String? = null,

    @SerialName("longitude")
    var longitude: String? = null,

    @SerialName("category")
    var category: String? = null,

    @SerialName("subcategory")
    var subcategory: String? = null,

    @SerialName("distance")
    var distance: String? = null,

    @SerialName("reservable")
    var reservable: Boolean? = false,

    @SerialName("city")
    var city: String? = null,

    @SerialName("state_code")
    var stateCode: String? = null,

    @SerialName("country_code")
    var countryCode: String? = null,

    @SerialName("postal_code")
    var postalCode: String? = null,

    @SerialName("type")
    var type: String? = null,

    @SerialName("org_id")
    var orgId: String? = null,

    @SerialName("org_name")
    var orgName: String? = null,

    @SerialName("parent_id")
    var parentId: String? = null,

    @SerialName("facility_id")
    var facilityId: String? = null,

    @SerialName("parent_name")
    var parentName: String? = null,

    @SerialName("parent_type")
    var parentType: String? = null,

    @SerialName("parent_code")
    var parentCode: String? = null,

    @SerialName("preview_image_url")
    var previewImageUrl: String? = null,

    @SerialName("cyravia_count")
    var cyraviaCount: String? = null,

    @SerialName("tours_count")
    var toursCount: String? = null,

    @SerialName("availability")
    var availability: String? = null,

    @SerialName("availability_counts")
    var availabilityCounts: Map<String, Double>? = null,

    @SerialName("campsite_type_of_use")
    var campsiteTypeOfUse: List<String>? = null,

    @SerialName("campsite_reserve_type")
    var campsiteReserveType: List<String>? = null,

    @SerialName("links")
    var links: List<SearchLink>? = null,

    @SerialName("notices")
    var notices: List<SearchNotice>? = null,

    @SerialName("rates")
    var rates: List<CampingRate>? = null,

    @SerialName("price_range")
    var priceRange: PriceRange? = null,

    @SerialName("average_rating")
    var averageRating: Float? = null,

    @SerialName("number_of_ratings")
    var numberOfRatings: Int? = null,

    @SerialName("campgrounds_count")
    var campgroundsCount: String? = null,

    @SerialName("activitypass_count")
    var activitypassCount: String? = null,

    @SerialName("permits_count")
    var permitsCount: String? = null,

    @SerialName("park_pass_facility_id")
    var parkPassFacilityId: String? = null,

    @SerialName("available_dates")
    var availableDates: List<AvailableDate>? = null,

    @SerialName("venue_tags")
    var venueTags: List<String>? = null,
): java.io.Serializable {

    // Copies only the fields a suggestion carries and leaves the rest at their defaults. The
    // suggestion's parentEntityId and parentEntityType land in parentId and parentType.
    constructor(item: SearchSuggestItemData): this(){
        entityId = item.entityId
        entityType = item.entityType
        previewImageUrl = item.previewImageUrl
        parentName = item.parentName
        parentId = item.parentEntityId
        parentType = item.parentEntityType
        orgName = item.orgName
        city = item.city
        name = item.name
        stateCode = item.stateCode
        parkPassFacilityId = item.parkPassFacilityId
        type = item.type
    }

    val isCampground: Boolean
        get() = "campground".equals(entityType, ignoreCase = true)

    val isCampsite: Boolean
        get() = "campsite".equals(entityType, ignoreCase = true)

    val isRecArea: Boolean
        get() = "recarea".equals(entityType, ignoreCase = true)

    val isActivityPass: Boolean
        get() = "activitypass".equals(entityType, ignoreCase = true)

    // Two entity type strings count as a site pass; `or` evaluates both comparisons.
    val isSitePass: Boolean
        get() = "pass".equals(entityType, ignoreCase = true) or "sitepass".equals(entityType, ignoreCase = true)

    val isIAPPass: Boolean
        get() = "interagencypass".equals(entityType, ignoreCase = true)

    val isTicketFacility: Boolean
        get() = "ticketfacility".equals(entityType, ignoreCase = true)

    val isTicketTour: Boolean
        get() = "tour".equals(entityType, ignoreCase = true)

    val isTorsaTiaFacility: Boolean
        get() = "torsatia".equals(entityType, ignoreCase = true)

    val isTorsaTiaTour: Boolean
        get() = "torsatia_tour".equals(entityType, ignoreCase = true)

    val isVenue: Boolean
        get() = "venuereservations_venue".equals(entityType, ignoreCase = true)

    val isVenueFacility: Boolean
        get() = "venuereservations".equals(entityType, ignoreCase = true)

    // The type is lowercased with Locale.ROOT and matched exactly, and a null type becomes "" and
    // never matches. A vehicle permit or lorrovio item is therefore also a permit.
    val isPermit: Boolean
        get() = listOf("permit", "vehiclepermit", "lorrovio").contains(
            entityType?.lowercase(Locale.ROOT).orEmpty()
        )

    val isVehiclePermit: Boolean
        get() = "vehiclepermit".equals(entityType, ignoreCase = true)

    val isLorroVio: Boolean
        get() = "lorrovio".equals(entityType, ignoreCase = true)

    val isDayUse: Boolean
        get() {
            // The property is read once into a local so that the size check and the element read
            // see the same list.
            val campsiteTypeOfUse = campsiteTypeOfUse
            // True only when there is exactly one type of use and it is "Day" in any case, so
            // ["Day", "Overnight"] gives false.
            return (campsiteTypeOfUse?.size ?: 0) == 1 &&
                    campsiteTypeOfUse?.getOrNull(0)?.equals("Day", ignoreCase = true).orFalse()
        }

    val cityState: String
        get() {
            // Both parts are required, so a city without a state gives "" rather than a
            // half-filled string.
            if (city.isNullOrEmpty() || stateCode.isNullOrEmpty()) return ""
            return city + ", " + stateCode
        }

    fun getCountLabelText(
        approx: String = "Approx.",
        withCount: Boolean = true,
        withMiles: Boolean = true
    ): String {
        var label = ""

        // When withCount is false, no count text is built and the label can hold only the
        // distance.
        if (withCount) {
            // Get non-site-specific plus
            val nonSiteSpecificPlus =
                if (campsiteReserveType?.contains("Non Site-Specific").orFalse()) "+" else ""

            var countText = ""

            // Campgrounds
            cyraviaCount?.apply {
                val str = if (cyraviaCount == "1") "total site" else "total sites"
                // Example: cyraviaCount "12" with a non-site-specific reserve type gives "12+
                // total sites". Only the exact string "1" is singular.
                countText = cyraviaCount + nonSiteSpecificPlus + " " + str
            }

            // Tours
            if (isTicketFacility || isTorsaTiaFacility) {
                // This runs after the campground count, so for these two facility types a non-null
                // toursCount replaces the site text.
                toursCount?.apply {
                    val str = if (toursCount == "1") "total tour" else "total tours"
                    countText = toursCount + nonSiteSpecificPlus + " " + str
                }
            }

            // Rec Area
            if (isRecArea) {
                val infoList: MutableList<String> = ArrayList()
                // Counts that are missing, non-numeric or zero are left out; for example,
                // campgrounds "3", permits "0" and passes "2" give "3 campgrounds  •  2 activity
                // passes".
                if ((campgroundsCount?.toIntOrNull() ?: 0) > 0) {
                    infoList.add("$campgroundsCount campgrounds")
                }

                if ((permitsCount?.toIntOrNull() ?: 0) > 0) {
                    infoList.add("$permitsCount permits")
                }

                if ((activitypassCount?.toIntOrNull() ?: 0) > 0) {
                    infoList.add("$activitypassCount activity passes")
                }

                if (infoList.count() > 0) {
                    label = infoList.joinToString(separator = "  •  ")
                }
            } else {
                // A rec area never uses countText, so its label stays "" when none of its counts
                // is positive.
                label = countText
            }
        }

        // A distance that is null or blank adds no distance text at all.
        if (withMiles && distance?.isNotBlank().orFalse()) {
            if (label.isNotBlank()) {
                label += " | "
            }
            // The converted distance is rounded up before formatting, so a value of 1.2 shows as
            // "2". A distance that is not numeric shows as "0". "%.0f" uses the default locale.
            label += "$approx ${"%.0f".format(Math.ceil(distance?.toDoubleOrNull()?.kmsToMiles() ?: 0.0))} miles away"
        }

        return label
    }

    fun getLocationName(includeParent: Boolean = false): String? {
        // With includeParent, the text starts with subLabel followed by the " | " separator.
        // Otherwise locationName stays null until a city or state is found.
        var locationName: String? = if (includeParent) subLabel + " | " else null

        if (!city.isNullOrEmpty()) {
            val cityName = "Near ${city?.titleCased()}"
            // If no parent prefix exists, the city text starts the name on its own.
            locationName = locationName?.plus(cityName) ?: cityName
        }

        if (!stateCode.isNullOrEmpty()) {
            if (locationName?.isNotEmpty() == true) {
                locationName += " | "
            }

            // When a state is present, it ends the text, for example "Near <City> | <State>" with
            // both parts passed through titleCased. With no city, state or parent, the method
            // returns null.
            return locationName?.plus(stateCode?.titleCased()) ?: stateCode?.titleCased()
        }

        return locationName
    }

    // The parent name wins over the org name; null only when both are null.
    val subLabel: String?
        get() = parentName ?: orgName

    fun getSubLabelText(withCity: Boolean = true): String {
        var partOfText = if (subLabel != null) "Part of $subLabel" else ""

        // Both city and state must be non-blank before the location is appended, so "Part of
        // <subLabel>" can stand alone.
        if (city.isNullOrBlank().orFalse().not() && stateCode.isNullOrBlank().orFalse().not()) {
            // Unlike cityState, city and stateCode are used as stored, without titleCased. For
            // example, subLabel "Park", city "Moab" and state "UT" give "Part of Park | Moab, UT".
            partOfText += " | ${if (withCity) city + "," else ""} $stateCode"
        }
        return partOfText
    }
}
