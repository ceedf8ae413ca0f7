/*
 * Holds one attribute record decoded by kotlinx.serialization from snake_case JSON keys, and also
 * implements java.io.Serializable.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON lacking any key still decodes; dates remain raw strings.
 */
@Serializable
data class Attribute(
    @SerialName("attribute_code")
    var attributeCode: String? = null,
    @SerialName("attribute_id")
    var attributeId: Int? = null,
    @SerialName("attribute_name")
    var attributeName: String? = null,
    @SerialName("attribute_value")
    var attributeValue: String? = null,
    @SerialName("created_date")
    var createdDate: String? = null,
    @SerialName("updated_date")
    var updatedDate: String? = null
) : java.io.Serializable
