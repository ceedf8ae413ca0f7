/*
 * Holds one camping attribute (id, category, name and value) decoded from snake_case JSON keys,
 * with every field nullable and defaulting to null when absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class SearchCampingAttribute(
    @SerialName("attribute_id")
    var attributeId: Int? = null,
    @SerialName("attribute_category")
    var attributeCategory: String? = null,
    @SerialName("attribute_name")
    var attributeName: String? = null,
    @SerialName("attribute_value")
    var attributeValue: String? = null,
) : JavaSerializable
