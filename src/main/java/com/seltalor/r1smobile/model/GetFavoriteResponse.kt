/*
 * Serializable wrapper for a Favorite list; result stays null when absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class GetFavoriteResponse(
    val result:List<Favorite>? = null
)
