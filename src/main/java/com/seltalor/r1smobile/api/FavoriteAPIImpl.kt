/*
 * Wraps the favorite endpoints as cold Flows built on BaseAPI.requestWithFlow, which share one
 * Cache named by CACHE_NAME unless the caller injects another. Write calls encode a request model
 * with defaultSerializer and post it to SaveGroup with no cache id, and reads use Get.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.FavoriteEndpoint
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.FavoriteGroup
import com.seltalor.r1smobile.model.FavoriteGroupRequest
import com.seltalor.r1smobile.model.FavoriteGroupResponse
import com.seltalor.r1smobile.model.GetFavoriteResponse
import com.seltalor.r1smobile.model.SaveFavoriteGroupResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class FavoriteAPIImpl(
    cache: Cache = Cache(CACHE_NAME)
) : BaseAPI(cache = cache) {

    companion object {
        private const val TAG = "FavoriteAPIImpl"
        private const val CACHE_NAME = "FavoriteAPI"
    }

    fun addFavoriteGroup(request: FavoriteGroupRequest): Flow<SaveFavoriteGroupResponse> =
        requestWithFlow<SaveFavoriteGroupResponse>(
            endpoint = FavoriteEndpoint.SaveGroup,
            cacheId = null,
            body = defaultSerializer.encodeToString(FavoriteGroupRequest.serializer(), request),
            requestId = "addFavoriteGroup",
            method = Method.Post,
            tag = TAG
        )


    /**
     * useCache defaults to false, so callers get a fresh request unless they opt in.
     */
    fun getGroups(useCache: Boolean = false): Flow<FavoriteGroupResponse> =
        requestWithFlow<FavoriteGroupResponse>(
            endpoint = FavoriteEndpoint.GetGroups,
            useCache = useCache,
            cacheId = "",
            requestId = "getGroups",
            method = Method.Get,
            tag = TAG)

    fun isFavorite(favorite: Favorite?): Flow<Boolean> = flow {
        // A null favorite emits false without making any request.
        if (favorite == null) {
            emit(false)
            return@flow
        }
        // first() takes only the first emitted response and cancels the rest of the request flow,
        // and it throws if that flow completes without emitting.
        val list: List<Favorite>? =
          requestWithFlow<GetFavoriteResponse>(
            endpoint = FavoriteEndpoint.IsFavorite(favorite),
            cacheId = "",
            requestId = "getGroups",
            method = Method.Get,
            tag = TAG).first().result

        // Emits true only when result is non-null and has at least one entry, so an empty list
        // emits false.
        emit(!list.isNullOrEmpty())
    }

    /**
     * Posts to the same SaveGroup endpoint as addFavoriteGroup but encodes a full FavoriteGroup
     * rather than a FavoriteGroupRequest.
     */
    fun saveGroup(request: FavoriteGroup): Flow<SaveFavoriteGroupResponse> =
        requestWithFlow<SaveFavoriteGroupResponse>(
            endpoint = FavoriteEndpoint.SaveGroup,
            cacheId = null,
            body = defaultSerializer.encodeToString(FavoriteGroup.serializer(), request),
            requestId = "saveGroup",
            method = Method.Post,
            tag = TAG
        )


}
