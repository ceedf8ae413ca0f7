/*
 * Serializable group name, favorite-request list and active flag; unlike FavoriteGroup, isActive
 * defaults to false here.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteGroupRequest (
    @SerialName("group_name")

    var groupName: String? = null,

    var favorites: List<FavoriteRequest>? = null,

    @SerialName("is_active")

    var isActive: Boolean = false

)
