package com.seltalor.r1smobile.model

const val FavoriteDefaultGroupName = "All Favorites"

/**
 * Every group converted here is always flagged create-or-update, and each favorite is mapped
 * through Favorite.toRequest.
 */
fun FavoriteGroup.toRequest(): FavoriteGroupRequest {
    return FavoriteGroupRequest(
        name = groupName,
        favorites = favorites.map { it.toRequest() },
        isCreateOrUpdate = true
    )
}

fun Favorite.toRequest(): FavoriteRequest {
    return FavoriteRequest(
        entityId = entityId,
        entityType = entityType
    )
}
