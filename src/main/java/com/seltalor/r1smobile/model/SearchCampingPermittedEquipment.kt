/*
 * Pairs a permitted equipment name with its maximum length, both nullable and read from snake_case
 * JSON keys.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class SearchCampingPermittedEquipment(
    @SerialName("equipment_name")
    var equipmentName: String? = null,
    @SerialName("max_length")
    var maxLength: Int? = null,
) : JavaSerializable
