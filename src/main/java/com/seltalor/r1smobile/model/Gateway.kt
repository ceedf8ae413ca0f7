/*
 * Holds one gateway record decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * properties, with nested link and activity lists.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties have no defaults, so under default Json settings every key must be present, though
 * its value may be null; org_code fills orgName.
 */
@Serializable
data class Gateway (
    @SerialName(value = "asset_id") var assetId: String?,
    var latitude: Double?,
    var longitude: Double?,
    @SerialName(value = "inventory_type") var inventoryType: String?,
    @SerialName(value = "agency_id") var agencyId: String?,
    @SerialName(value = "agency_name") var agencyName: String?,
    @SerialName(value = "org_id") var orgId: String?,
    @SerialName(value = "org_code") var orgName: String?,
    var name: String?,
    var description: String?,
    var links: List<GatewayLink>?,
    var activities: List<GatewayActivity>?,
    var directions: String?
)
