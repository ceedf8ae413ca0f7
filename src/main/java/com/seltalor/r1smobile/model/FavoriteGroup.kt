/*
 * Holds a serializable group of favorites, with JSON keys mapped to snake_case names. addFavorite
 * and unFavorite rebuild the favorites list as a new copy, so a list obtained earlier does not see
 * an added favorite. unFavorite deactivates matching entries in place rather than removing them.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteGroup (
    @SerialName("account_id")
    val accountId: String? = null,
    @SerialName("group_id")
    val groupId: String? = null,
    @SerialName("group_name")
    var groupName: String? = null,
    var favorites: List<Favorite> = mutableListOf<Favorite>(),
    @SerialName("is_active")
    var isActive: Boolean = true,
    @SerialName("is_primary")
    val isPrimary: Boolean = false
) {
    // Only favorites that have both an entity id and an entity type
    private val filteredFavorites: List<Favorite>
            get() {
                return favorites.filter { !it.entityId.isNullOrEmpty() && !it.entityType.isNullOrEmpty() }
            }

    fun addFavorite(favorite: Favorite) {
        // Rebuilding from the filtered view also drops any existing favorite that lacks an entity
        // id or type.
        val mutableList = filteredFavorites.toMutableList()
        mutableList.add(favorite)
        favorites = mutableList
    }

    fun sortedFavorites(): List<Favorite> {
        // Newest first: sorts ascending by creation date, then reverses.
        return favorites.sortedBy { it.createdDate }.reversed()
    }

    fun unFavorite(favorite: Favorite) {
        val mutableList = filteredFavorites.toMutableList()

        mutableList.forEach {
            if (it == favorite) {
                it.isActive = false
            }
        }

        favorites = mutableList
    }
}
