/*
 * Carries one optional action string, which is null when unset or absent from decoded JSON.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class PassActionRequest (
    val action: String? = null,
)
