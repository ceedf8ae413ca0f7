/*
 * A campsite search result decoded from snake_case JSON keys. It also answers whether the site is
 * day-use or group and converts itself into the generic SearchResultItemData used for search
 * items.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Locale

/**
 * Every property has a default, so keys absent from the JSON decode to null or false. The
 * accessible value is decoded through StringToBooleanSerializer instead of the default Boolean
 * handling.
 */
@Serializable
data class SearchResultCampsiteData(
    @SerialName("campsite_id")
    var campsiteId: String? = null,
    @SerialName("campground_id")
    var campgroundId: String? = null,

    @SerialName("asset_name")
    var assetName: String? = null,
    @SerialName("asset_type")
    var assetType: String? = null,
    var name: String? = null,
    var loop: String? = null,
    var latitude: String? = null,
    var longitude: String? = null,
    var city: String? = null,
    @SerialName("state_code")
    var stateCode: String? = null,
    @SerialName("country_code")
    var countryCode: String? = null,
    var type: String? = null,
    @SerialName("type_of_use")
    var typeOfUse: String? = null,
    @SerialName("org_id")
    var orgId: String? = null,
    @SerialName("org_name")
    var orgName: String? = null,
    @SerialName("campsite_reserve_type")
    var campsiteReserveType: String? = null,
    @SerialName("preview_image_url")
    var previewImageUrl: String? = null,

    var reservable: Boolean? = false,
    @Serializable(with = StringToBooleanSerializer::class)
    var accessible: Boolean? = false,

    var distance: String? = null,

    var attributes: List<SearchCampingAttribute>? = null,
    @SerialName("permitted_equipment")
    var permittedEquipment: List<SearchCampingPermittedEquipment>? = null,
    var rates: List<CampingRate>? = null,
    @SerialName("fee_templates")
    var feeTemplates: Map<String, String>? = null,

    var availability: String? = null,
    @SerialName("availability_label")
    var availabilityLabel: String? = null,


    @SerialName("average_rating")
    var averageRating: Float? = null,
    @SerialName("number_of_ratings")
    var numberOfRatings: Int? = null,

    @SerialName("long_term_stay")
    var longTermStay: Boolean? = false,

    var selected: Boolean = false
) : java.io.Serializable {
    // Matches case-insensitively on a substring, so a typeOfUse of "Day Use" lowercases to "day
    // use" and returns true, while a null typeOfUse returns false.
    fun isDayUse(): Boolean {
        return if (typeOfUse != null)
            // Locale.ROOT keeps the lowercasing independent of the device locale, so the substring
            // test gives the same result everywhere.
            typeOfUse!!.lowercase(Locale.ROOT)
                .contains("day")
        else false
    }

    // Same rule as isDayUse, applied to type: "Group Standard" yields true and null yields false.
    fun isGroup(): Boolean {
        return if (type != null)
            type!!.lowercase(Locale.ROOT)
                .contains("group")
        else false
    }

    fun toSearchResultItemData(): SearchResultItemData {
        // Copies location and organisation fields straight across. campgroundId becomes facilityId
        // and the asset name and type become the parent. Rates, availability and ratings are not
        // carried over. A null name or loop prints as "null" in the template, so name "12" with no
        // loop gives "Site: 12, Loop: null".
        return SearchResultItemData(
            entityId = campsiteId,
            entityType = "campsite",
            name = "Site: $name, Loop: $loop",
            description = "Site: $name, Loop: $loop",
            latitude = latitude,
            longitude = longitude,
            city = city,
            stateCode = stateCode,
            countryCode = countryCode,
            type = type,
            orgId = orgId,
            facilityId = campgroundId,
            orgName = orgName,
            parentName = assetName,
            parentType = assetType,
            previewImageUrl = previewImageUrl,
        )
    }
}
