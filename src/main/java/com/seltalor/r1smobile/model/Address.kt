/*
 * Postal address read from JSON, with every field optional and mutable and the ZIP code taken from
 * the zip_code key.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Address(
    var address1: String? = null,
    var address2: String? = null,
    var city: String? = null,
    var state: String? = null,
    @SerialName("zip_code")
    var zipCode: String? = null,
    var country: String? = null,
)
