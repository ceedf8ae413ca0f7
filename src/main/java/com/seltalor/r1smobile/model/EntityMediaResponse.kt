/*
 * Wraps a JSON reply holding a list of media items and an error message, each nullable.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class EntityMediaResponse(
        var result: List<EntityMediaItem>? = null,
        var err: String? = null
)
