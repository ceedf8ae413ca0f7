/*
 * Maps one gateway activity JSON object to properties through snake_case @SerialName keys, and
 * converts both timestamps to Date through DefaultDateSerializer.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and has no default, so null values decode, but under default Json
 * settings an absent key makes decoding fail.
 */
@Serializable
data class GatewayActivity(
    @SerialName("description")
    var activityDescription: String?,
    @SerialName("fee_description")
    var activityFeeDescription: String?,
    @SerialName("activity_id")
    var activityId: Int?,
    @SerialName("activity_name")
    var activityName: String?,
    @SerialName("created_date")
    @Serializable(DefaultDateSerializer::class)
    var createdDate: Date?,
    @SerialName("is_deactivated")
    var isDeactivated: Boolean?,
    @SerialName("updated_date")
    @Serializable(DefaultDateSerializer::class)
    var updatedDate: Date?,
)
