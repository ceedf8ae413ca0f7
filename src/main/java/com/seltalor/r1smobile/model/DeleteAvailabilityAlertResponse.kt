/*
 * Response wrapper whose payload is null when the JSON omits it.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class DeleteAvailabilityAlertResponse(
    val payload: Boolean? = null
)
