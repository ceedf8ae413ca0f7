/*
 * Serializable donation-creation reply; absent error or message keys decode as empty strings.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class DonationCreateResponse(
    val error: String? = "",
    val message: String? = "",
)
