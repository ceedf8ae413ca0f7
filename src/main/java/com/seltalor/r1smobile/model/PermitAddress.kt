/*
 * Holds one permit address as a kotlinx-serializable record; every field is a nullable string
 * defaulting to null, so any key missing from the input stays null.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The keys zip_code and zipcode, and likewise phone and phone_number, decode into separate fields,
 * and nothing here merges them.
 */
@Serializable
data class PermitAddress(
    var address: String? = null,
    var address1: String? = null,
    var address2: String? = null,
    var city: String? = null,
    var country: String? = null,
    var description1: String? = null,
    var description2: String? = null,
    var id: String? = null,
    var phone: String? = null,
    var remarks: String? = null,
    var state: String? = null,
    var type: String? = null,
    @SerialName("zip_code")
    var zipCode: String? = null,
    var zipcode: String? = null,
    var name: String? = null,
    @SerialName("phone_number")
    var phoneNumber: String? = null,
)
