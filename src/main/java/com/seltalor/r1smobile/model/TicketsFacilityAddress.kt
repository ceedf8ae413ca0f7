/*
 * Facility address decoded from snake_case JSON keys such as state_code and postal_code, all
 * optional, and Java-serializable so it can be put in an intent extra.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class TicketsFacilityAddress(
    @SerialName("address1")
    val address1: String? = null,
    @SerialName("address2")
    val address2: String? = null,
    @SerialName("address3")
    val address3: String? = null,
    val city: String? = null,
    @SerialName("state_code")
    val stateCode: String? = null,
    @SerialName("postal_code")
    val postalCode: String? = null,
) : Serializable
