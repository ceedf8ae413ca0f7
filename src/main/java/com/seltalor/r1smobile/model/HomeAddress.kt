/*
 * Home postal address for kotlinx.serialization; no field has a default, so decoding fails if any
 * key is missing, and zipCode uses the key zip_code.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeAddress(
    val address1: String,
    val address2: String,
    val city: String,
    val country: String,
    val state: String,
    @SerialName("zip_code") val zipCode: String,
)
