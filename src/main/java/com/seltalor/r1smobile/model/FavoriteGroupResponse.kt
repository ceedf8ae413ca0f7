/*
 * Response body with favorite groups under result and an is_guest flag; result may be absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteGroupResponse(
    @SerialName("is_guest") val isGuest: Boolean?,
    val result: List<FavoriteGroup>? = null
)
