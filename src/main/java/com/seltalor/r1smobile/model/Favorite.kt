/*
 * Models a saved favorite and converts favorites and their groups into request bodies. Favorite
 * reads and writes snake_case JSON keys through kotlinx serialization, using UTCDateSerializer for
 * the creation date, and is also Java-serializable. The two toRequest extensions reduce a group to
 * its name and favorites, and each favorite to its entity id and type. The companion invoke takes
 * whatever field names a screen holds and fills each stored field from the first non-null of them.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.UTCDateSerializer
import java.io.Serializable as JavaSerializable
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

const val FavoriteDefaultGroupName = "All Favorites"

/**
 * The request always marks the group active, whatever its current state, and converts each
 * favorite through Favorite.toRequest.
 */
fun FavoriteGroup.toRequest(): FavoriteGroupRequest {
    return FavoriteGroupRequest(
        groupName = groupName,
        favorites = favorites.map { it.toRequest() },
        isActive = true
    )
}

/**
 * Only the entity id and type are sent; the favorite id, creation date, parent fields and isActive
 * are dropped.
 */
fun Favorite.toRequest(): FavoriteRequest {
    return FavoriteRequest(
        entityId = entityId,
        entityType = entityType
    )
}

/** One saved place of a favorites group: an entity, and for tours the facility it belongs to. */
@Serializable
data class Favorite(
    @SerialName("favorite_id")
    val favoriteId: String? = null,
    @SerialName("entity_id")
    val entityId: String? = null,
    @SerialName("entity_type")
    val entityType: String? = null,
    @Serializable(with = UTCDateSerializer::class)
    @SerialName("created_date")
    val createdDate: Date? = null,
    @SerialName("parent_entity_type")
    val parentEntityType: String? = null,
    @SerialName("parent_entity_id")
    val parentEntityId: String? = null,
    @SerialName("is_active")
    var isActive: Boolean = true,
) : JavaSerializable {
    /**
     * Read-only alias of parentEntityId that stores nothing of its own.
     */
    val parentId: String?
        get() = parentEntityId

    /**
     * Each field of the result takes the first non-null argument in its chain, so facilityId =
     * "F1" with permitId = "P1" gives entityId "F1". If a whole chain is null, that field stays
     * null. favoriteId and createdDate are never set, and isActive stays true.
     */
    companion object {
        /**
         * The same favorite under the names the screens give its fields: the entity (a facility,
         * permit, pass, rec area or search result) with its type, and the place it belongs to.
         */
        operator fun invoke(
            entityId: String? = null,
            entityType: String? = null,
            parentId: String? = null,
            facilityId: String? = null,
            permitId: String? = null,
            guid: String? = null,
            repositoryId: String? = null,
            searchResultItemId: String? = null,
            nonRecMainKey: String? = null,
            type: String? = null,
            favoriteType: String? = null,
            searchResultType: String? = null,
            itemTypeKey: String? = null,
            parkGuid: String? = null,
            placeId: String? = null,
            parentTabId: String? = null,
            appName: String? = null,
            scopeId: String? = null,
            favoriteContentId: String? = null,
            contentType: String? = null,
            contentProviderType: String? = null,
            contentProviderAtlas: String? = null,
        ) = Favorite(
            entityId = entityId ?: facilityId ?: permitId ?: guid ?: repositoryId ?: searchResultItemId ?: nonRecMainKey ?: favoriteContentId,
            entityType = entityType ?: type ?: favoriteType ?: searchResultType ?: itemTypeKey ?: contentType,
            parentEntityType = appName ?: scopeId ?: contentProviderType,
            parentEntityId = parentId ?: parkGuid ?: placeId ?: parentTabId ?: contentProviderAtlas,
        )
    }
}
