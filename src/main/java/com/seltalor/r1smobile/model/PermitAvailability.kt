/*
 * Describes one permit availability record for kotlinx.serialization, mapping snake_case JSON keys
 * such as start_date onto camelCase properties, with a nested Availability value.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PermitAvailability(
    @SerialName("start_date")
    val startDate: String,
    @SerialName("end_date")
    val endDate: String,
    @SerialName("permit_type_id")
    val permitTypeID: String,
    val year: String,
    val id: String,
    val availability: Availability,
){

}
