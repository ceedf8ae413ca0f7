/*
 * Data model for an alert record that kotlinx.serialization converts to and from JSON, with each
 * snake_case key mapped to a camelCase property through @SerialName. Every property is nullable,
 * and the four timestamps are read and written by DefaultDateSerializer.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Alert(
    val id: String?,
    @SerialName("location_id")
    val locationId: String?,
    @SerialName("location_type")
    val locationType: String?,
    @SerialName("location_type_category")
    val locationTypeCategory: String?,
    @SerialName("location_name")
    val locationName: String?,
    @SerialName("alert_type")
    val alertType: String?,
    @SerialName("alert_level")
    val alertLevel: String?,
    val priority: Int?,
    val title: String?,
    val body: String?,
    val notes: String?,
    @SerialName("creator_id")
    val creatorId: String?,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("created_at")
    val createdAt: Date?,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("canceled_at")
    val canceledAt: Date?,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("begin_at")
    val beginAt: Date?,
    @Serializable(with = DefaultDateSerializer::class)
    @SerialName("end_at")
    val endAt: Date?,
) : java.io.Serializable
