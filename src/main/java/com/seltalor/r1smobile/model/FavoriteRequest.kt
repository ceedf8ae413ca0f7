/*
 * Request body naming one favorite by entity id and type; Favorite.toRequest builds it.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteRequest(
    @SerialName("entity_id") var entityId: String? = null,
    @SerialName("entity_type") var entityType: String? = null
)
