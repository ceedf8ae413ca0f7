package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data structure representing the server response after saving a [FavoriteGroup].
 *
 * @param isGuest [Boolean] indicates whether the user is considered a guest.
 * @param result The [FavoriteGroup] returned by the server
 */
@Serializable
data class SaveFavoriteGroupResponse(
    @SerialName("is_guest") val isGuest: Boolean?,
    val result: FavoriteGroup? = null
)
