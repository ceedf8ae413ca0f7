/*
 * Holds one camping activity record that kotlinx.serialization maps to and from snake_case JSON
 * keys, while java.io.Serializable also allows Java serialization of instances.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.UTCDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any key missing from the input decodes as null, and both
 * dates are converted by UTCDateSerializer.
 */
@Serializable
data class CampingActivity (
    @SerialName("activity_description")
    var activityDescription: String? = null,

    @SerialName("activity_fee_description")
    var activityFeeDescription: String? = null,

    @SerialName("activity_id")
    var activityId: Int? = null,

    @SerialName("activity_name")
    var activityName: String? = null,

    @Serializable(with = UTCDateSerializer::class)
    @SerialName("created_date")
    var createdDate: Date? = null,

    @SerialName("is_deactivated")
    var isDeactivated: Boolean? = null,

    @Serializable(with = UTCDateSerializer::class)
    @SerialName("updated_date")
    var updatedDate: Date? = null,
) : java.io.Serializable
