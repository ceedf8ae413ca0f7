/*
 * Maps a snake_case JSON facility record onto read-only properties that have no defaults and are
 * not nullable, so decoding fails when any of the keys is missing.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DonatableFacility(
    @SerialName("agency_id") val agencyId: String,
    @SerialName("agency_name") val agencyName: String,
    @SerialName("asset_id") val assetId: String,
    @SerialName("asset_name") val assetName: String,
    @SerialName("facility_id") val facilityId: String,
    @SerialName("is_donatable") val isDonatable: Boolean,
    @SerialName("is_override_agency") val isOverrideAgency: Boolean,
    @SerialName("name") val name: String
)
