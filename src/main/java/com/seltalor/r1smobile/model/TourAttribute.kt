/*
 * Holds one named string value tied to a tour as a data record that kotlinx.serialization maps
 * from snake_case JSON keys, with both dates handled by DefaultDateSerializer.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so kotlinx decoding still succeeds when any key is absent from the
 * JSON.
 */
@Serializable
data class TourAttribute(
    @SerialName("attribute_id") val attributeId: Int? = null,
    @SerialName("created_date") @Serializable(with = DefaultDateSerializer::class) val createdDate: Date? = null,
    @SerialName("is_deactivated") val isDeactivated: Boolean? = null,
    @SerialName("name") val name: String? = null,
    @SerialName("tour_id") val tourId: String? = null,
    @SerialName("updated_date") @Serializable(with = DefaultDateSerializer::class) val updatedDate: Date? = null,
    @SerialName("value") val value: String? = null,
) : java.io.Serializable
