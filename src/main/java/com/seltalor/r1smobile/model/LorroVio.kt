/*
 * Holds one location record read with kotlinx.serialization. Snake_case JSON keys map to camelCase
 * properties through @SerialName, and nested types carry contacts, trip planning, maps and
 * overview data.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property except latLong defaults to null, so an absent key decodes to null. Because
 * latLong has no default, input without lat_long fails to decode.
 */
@Serializable
data class LorroVio(
    val id : String? = null,
    @SerialName("contact_us") val contactUs : List<PermitAddress>? = null,
    @SerialName("facility_type") val facilityType : String? = null,
    @SerialName("lat_long") val latLong : LatLong,
    val name : String? = null,
    @SerialName("need_to_know") val needToKnow: LorroVioNeedToKnow? = null,
    val overview : DataOverview? = null,
    @SerialName("parent_asset_id") val parentAssetId : String? = null,
    @SerialName("parent_location_id") val parentLocationId : String? = null,
    @SerialName("parent_location_type") val parentLocationType : String? = null,
    @SerialName("planning_your_trip") val planningYourTrip: PlanningYourTrip? = null,
    val maps : List<LorroVioMap>? = null,
    @SerialName("on_sale") val onSale : String? = null
)
