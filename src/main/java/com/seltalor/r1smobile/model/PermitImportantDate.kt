/*
 * Holds a serializable permit date entry; snake_case JSON date keys map here, and missing fields
 * default to null.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PermitImportantDate(
    var description: String? = null,
    @SerialName("end_date")
    var endDate: String? = null,
    @SerialName("start_date")
    var startDate: String? = null,
)
