/*
 * Serializable response wrapper whose payload stays null when the key is absent from the JSON.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class PermitGeolocationResponse(
    val payload: PermitGeolocationPayloadResponse? = null,
)
