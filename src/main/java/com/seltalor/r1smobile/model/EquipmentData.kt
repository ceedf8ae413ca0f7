/*
 * Describes one piece of equipment, decodable from JSON and also java.io.Serializable for Java
 * serialization.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so partial JSON still decodes.
 */
@Serializable
data class EquipmentData(
    val name: String? = null,
    val description: String? = null,
    @SerialName("license_required") val licenseRequired: Boolean? = null
) : java.io.Serializable
