package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

// Wrapper Schema
@Serializable
data class AvailNotificationsData(
    val payload: AvailNotificationsPayload
)
