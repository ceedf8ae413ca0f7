/*
 * Carries one named integer venue rule, read from the JSON keys "name" and "value", both nullable.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VenueRule(
    @SerialName("name")
    var name: String? = null,
    @SerialName("value")
    var value: Int? = null
) : java.io.Serializable
