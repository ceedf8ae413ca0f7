package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This holds the payload of availability notifications information
 * @property countMap counts keyed by string
 * @property totalAlerts the total amount of alerts
 * @property maxAlerts the max amount of alerts
 * @property campgroundNames campground names keyed by string
 */
@Serializable
data class AvailNotificationsPayload (
    @SerialName("count_map")
    var countMap: Map<String, Long>?,
    @SerialName("total_alerts")
    var totalAlerts: Long,
    @SerialName("max_alerts")
    var maxAlerts: Long,
    @SerialName("campground_names")
    var campgroundNames: Map<String, String>?

)
