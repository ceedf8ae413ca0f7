/*
 * Decodes a checkout reply carrying an id and, optionally, an error message.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class PRSCheckoutResponse(
    val id: String?,
    val error: String? = null
)
