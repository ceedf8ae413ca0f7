/*
 * Maps campground_name and alert_count keys to mutable fields that stay null when absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JalmeRelItemData(
    @SerialName("campground_name") var campgroundName: String? = null,
    @SerialName("alert_count") var alertCount: Long? = null
)
