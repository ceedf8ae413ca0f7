/*
 * Holds one camping facility address decoded by kotlinx.serialization, with SerialName mapping
 * snake_case JSON keys onto the properties. Every property is nullable and defaults to null, so
 * absent keys decode to null.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Also implements java.io.Serializable, so instances can go through Java serialization. All
 * properties are var, so they stay mutable after decoding.
 */
@Serializable
data class CampingFacilityAddress (

    @SerialName("asset_address_id")
    var assetAddressId : String? = null,

    @SerialName("address_type")
    var addressType : String? = null,

    var address1 : String? = null,
    var address2 : String? = null,
    var address3 : String? = null,
    var city : String? = null,

    @SerialName("state_code")
    var stateCode : String? = null,

    @SerialName("postal_code")
    var postalCode : String? = null,

    @SerialName("country_code")
    var countryCode : String? = null,

    @SerialName("is_deactivated")
    var isDeactivated : Boolean? = null,

    @SerialName("created_date")
    var createdDate : String? = null,

    @SerialName("updated_date")
    var updatedDate : String? = null
) : java.io.Serializable
