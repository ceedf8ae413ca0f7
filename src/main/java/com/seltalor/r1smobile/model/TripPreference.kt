/*
 * Serializable category/name/value record whose fields all default to null; decoding accepts
 * capitalized or lowercase keys, and encoding writes the capitalized ones.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * value is a var, so it can be changed after decoding.
 */
@Serializable
data class TripPreference(
    @SerialName("Category")
    @JsonNames("category")
    val category: String? = null,

    @SerialName("Name")
    @JsonNames("name")
    val name: String? = null,

    @SerialName("Value")
    @JsonNames("value")
    var value: String? = null,
)
