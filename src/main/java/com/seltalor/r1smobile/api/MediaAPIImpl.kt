/*
 * Wraps two media endpoints as flows through BaseAPI's requestWithFlow, and reduces an entity's
 * media list to one picture URL. Only the entity request passes useCache and a cacheId and turns
 * authentication off; the external-media request passes neither. mediaPrimaryImage maps each
 * response of getEntityMedia, always with the cache enabled, and turns null ids into empty strings
 * first.
 */
package com.seltalor.r1smobile.api

import app.request.MediaPrimaryImage
import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.MediaEndpoint
import com.seltalor.r1smobile.model.EntityMediaResponse
import com.seltalor.r1smobile.model.ExternalMediaResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Media of the account (profile picture) and of public entities.
 */
class MediaAPIImpl(
    cache: Cache = Cache(CACHE_NAME)
) : BaseAPI(cache = cache) {

    companion object {
        private const val CACHE_NAME = "MediaApi"
        private const val TAG = "MediaAPIImpl"
    }

    fun getExternalMedia(id: String) =
        requestWithFlow<ExternalMediaResponse>(
            endpoint = MediaEndpoint.GetExternalMedia(id),
            method = Method.Get,
            tag = TAG,
            requestId = "getExternalMedia")

    fun getEntityMedia(entityType: String, entityId: String, useCache: Boolean = true) =
        requestWithFlow<EntityMediaResponse>(
            endpoint = MediaEndpoint.GetEntityMedia(entityType, entityId),
            useCache = useCache,
            cacheId = "$entityType-$entityId",
            method = Method.Get,
            tag = TAG,
            requestId = "getEntityMedia",
            authenticationEnabled = false)

    /**
     * The entity's primary image, else its first one; the preview size when [usePreview]. Without
     * any image the url is null and the result is marked as a fallback.
     */
    fun mediaPrimaryImage(entityId: String?, entityType: String?, usePreview: Boolean): Flow<MediaPrimaryImage?> =
        getEntityMedia(entityType.orEmpty(), entityId.orEmpty()).map { response ->
            val images = response.result.orEmpty()
            // A primary image wins; without one the first image in the list is used, and an empty
            // or null result leaves image null.
            val image = images.firstOrNull { it.isPrimary == true } ?: images.firstOrNull()
            // Preview prefers url and falls back to urlX2, otherwise the order is reversed; with
            // only urlX2 set, both cases give urlX2.
            val url = if (usePreview) image?.url ?: image?.urlX2 else image?.urlX2 ?: image?.url
            // The last argument is true exactly when no URL was found.
            MediaPrimaryImage(url, response, url == null)
        }
}
