/*
 * Pairs an optional asset id and internal location id, read from snake_case JSON keys and also
 * Java-serializable.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class Inventory (
    @SerialName("asset_id")
    var assetId: String? = null,

    @SerialName("internal_location_id")
    var internalLocationId: String? = null
): Serializable
