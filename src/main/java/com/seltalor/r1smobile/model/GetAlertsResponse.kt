/*
 * Decoded alert reply: the alerts key must be present but may be null, and error defaults to null.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class GetAlertsResponse(val alerts: List<Alert>?, val error: String? = null)
