/*
 * Holds a location lookup result decoded from JSON, and implements java.io.Serializable so Java
 * serialization can carry it too.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON that lacks any key still decodes, while SerialName maps
 * the snake_case keys.
 */
@Serializable
data class GeoIPResponse(
    var city: String? = null,
    @SerialName("county_code")
    var countyCode: String? = null,
    @SerialName("country_name")
    var countryName: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    @SerialName("region_code")
    var regionCode: String? = null,
    @SerialName("region_name")
    var regionName: String? = null,
    var zip: String? = null
) : java.io.Serializable
