/*
 * Exposes pass-related GET requests as Flows by handing each endpoint, cache key and identifying
 * strings to requestWithFlow inherited from BaseAPI. Three lookups take an id and use the cache by
 * default; the user's pass list uses it only on request. All calls on one instance share one
 * Cache.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.ActivityPassesEndpoint
import com.seltalor.r1smobile.model.FacilityPassResponse
import com.seltalor.r1smobile.model.FacilityPassTypeResponse
import com.seltalor.r1smobile.model.MyPassesResponse
import kotlinx.coroutines.flow.Flow

/**
 * The cache argument goes straight to BaseAPI; without one, each instance builds its own Cache
 * named from CACHE_NAME.
 */
public class ActivityPassesAPIImpl(
  cache: Cache = Cache(CACHE_NAME),
) : BaseAPI(cache = cache) {
    /**
     * The id is passed both to the endpoint and as cacheId.
     */
    public fun getActivityPass(id: String, useCache: Boolean = true): Flow<FacilityPassResponse> =
        requestWithFlow<FacilityPassResponse>(
            endpoint = ActivityPassesEndpoint.GetActivityPass(id),
            useCache = useCache,
            cacheId = id,
            tag = TAG,
            requestId = "getActivityPass",
            method = Method.Get)

    public fun getActivityPassTypes(id: String, useCache: Boolean = true): Flow<FacilityPassTypeResponse> =
        requestWithFlow<FacilityPassTypeResponse>(
            endpoint = ActivityPassesEndpoint.GetActivityPassTypes(id),
            useCache = useCache,
            cacheId = id,
            tag = TAG,
            requestId = "getActivityPassTypes",
            method = Method.Get)

    /**
     * This differs from getActivityPassTypes only in endpoint and requestId; both pass the same id
     * as cacheId into the same Cache.
     */
    public fun getActivityPassTypesOffline(id: String, useCache: Boolean = true): Flow<FacilityPassTypeResponse> =
        requestWithFlow<FacilityPassTypeResponse>(
            endpoint = ActivityPassesEndpoint.GetActivityPassTypesOffline(id),
            useCache = useCache,
            cacheId = id,
            tag = TAG,
            requestId = "getActivityPassTypesOffline",
            method = Method.Get)

    /**
     * This takes no id and, unlike the lookups above, defaults useCache to false.
     */
    public fun getMyPasses(useCache: Boolean = false): Flow<MyPassesResponse> =
        requestWithFlow<MyPassesResponse>(
            endpoint = ActivityPassesEndpoint.GetMyPasses,
            useCache = useCache,
            cacheId = "",
            tag = TAG,
            requestId = "getMyPasses",
            method = Method.Get)

  public companion object {
    // TAG goes with every request, while CACHE_NAME only names the default Cache.
    private const val TAG: String = "ActivityPassesAPIImpl"
    private const val CACHE_NAME: String = "ActivityPassesAPI"
  }
}
