/*
 * Carries a venue's contact details; every field defaults to null, so missing JSON keys still
 * decode.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VenueContact(
    var address: String? = null,
    var city: String? = null,
    var email: String? = null,
    var name: String? = null,
    @SerialName("phone_number")
    var phoneNumber: String? = null,
    var state: String? = null,
    @SerialName("zip_code")
    var zipCode: String? = null
) : java.io.Serializable
