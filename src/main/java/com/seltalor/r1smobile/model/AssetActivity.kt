/*
 * Describes one activity record whose snake_case JSON keys map onto camelCase properties, and
 * decodes both dates through DefaultDateSerializer. It also implements java.io.Serializable.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Every property is nullable and defaults to null. A JSON object that lacks any of these keys or
 * holds null for them still decodes without an error.
 */
@Serializable
data class AssetActivity(
    @SerialName("activity_id")
    val activityId: String? = null,
    @SerialName("activity_name")
    val activityName: String? = null,
    @SerialName("activity_description")
    val activityDescription: String? = null,
    @SerialName("activity_fee_description")
    val activityFeeDescription: String? = null,
    @SerialName("is_deactivated")
    val isDeactivated: Boolean? = null,
    @SerialName("created_date")
    @Serializable(with = DefaultDateSerializer::class)
    val createdDate: Date? = null,
    @SerialName("updated_date")
    @Serializable(with = DefaultDateSerializer::class)
    val updatedDate: Date? = null
) : java.io.Serializable
