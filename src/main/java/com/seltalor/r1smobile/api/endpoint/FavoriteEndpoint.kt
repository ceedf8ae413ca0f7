/*
 * Endpoints for saving and listing trip favorite groups and for checking whether one entity is a
 * favorite.
 */
package com.seltalor.r1smobile.api.endpoint

import com.seltalor.r1smobile.model.Favorite

sealed class FavoriteEndpoint : Endpoint() {
    abstract override val path: String

    data object SaveGroup : FavoriteEndpoint() {
        override val path = "/api/trips/favorites/group"
    }

    data object GetGroups : FavoriteEndpoint() {
        override val path = "/api/trips/favorites/groups"
    }

    data class IsFavorite(private val favorite: Favorite) : FavoriteEndpoint() {
        /**
         * The query is built from the Favorite's entityId and entityType each time path is read,
         * since it is a getter.
         */
        override val path: String
            get() = "/api/trips/favorites/entity?entity_id=${favorite.entityId}&entity_type=${favorite.entityType}"
    }
}
