/*
 * Produces search results for an endpoint through a flow collector. A cached copy found under the
 * built URL and cache id is decoded and emitted first. A network request then runs while holding a
 * shared semaphore, after cookies are configured. A successful body is decoded, stored in the
 * cache for GET requests, and emitted only when nothing came from the cache; failures surface as
 * ApiError.
 */
package com.seltalor.r1smobile.api

import com.github.kittinunf.fuel.core.DataPart
import util.MapUtils
import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector

/**
 * On a cache hit the collector may receive the cached value and then an ApiError, because the
 * network request still runs afterwards.
 */
private suspend fun FlowCollector<SearchResultData>.requestSearchCyraviaFlow(
    endpoint: Endpoint,
    parameters: MutableList<String>,
    useCache: Boolean,
    cacheId: String?,
    api: BaseAPI,
    customHeaders: MutableMap<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String?,
    dataPart: DataPart?,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int,
) {

    val urlType = endpoint.buildUrl(parameters)

    // A cached response is emitted first; the network response then only refreshes the cache.
    var gotResponseFromCache = false
    if (useCache && cacheId != null) {
        val cache = api.cache
        if (cache != null) {
            val cachedString = MapUtils.stringOrNull(urlType, "_", cacheId, cache)
            // A cached string that fails to decode is logged and treated as a miss, so the request
            // then proceeds and its result is emitted.
            val cached = if (cachedString != null) {
                try {
                    defaultSerializer.decodeFromString(SearchResultData.serializer(), cachedString)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
            } else null
            if (cached != null) {
                gotResponseFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $urlType id: $cacheId", null)
                emit(cached)
            }
        }
    }

    // The copy keeps the caller's header map unchanged when the handler header is added.
    var newCustomHeaders = customHeaders?.toMutableMap()

    if (shouldHandlingContentDataError) {
        // A null or empty caller map is replaced with a fresh map, since a null copy could not
        // take the header.
        if (customHeaders.isNullOrEmpty())
            newCustomHeaders = LinkedHashMap()
        newCustomHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    var networkResponse: SearchResultData? = null
    // The permit is taken before the try so that the finally releases it exactly once, even when
    // cookie setup, the request or decoding throws.
    BaseAPI.requestSemaphore.acquire()
    try {
        if (!CookieManager.shared().configureCookiesIfNeeded()) throw ApiError.cookiesFailure

        val response = api.request(endpoint, body, dataPart, parameters, newCustomHeaders, method, tag, requestId, authenticationEnabled, timeout, timeoutRead)
        if (response.statusCode in 200..399)
            networkResponse = when (SearchResultData::class) {
                ByteArray::class -> response.bodyByteArray as SearchResultData
                DefaultResponse::class -> DefaultResponse as SearchResultData
                else ->
                    try {
                        val resp = defaultSerializer.decodeFromString(SearchResultData.serializer(), response.bodyString)

                        // Caching happens only after a successful decode, so an unparseable body
                        // is never stored.
                        if (cacheId != null && method == Method.Get) {
                            val cacheUrlType = endpoint.buildUrl(parameters)
                            LogHelper.print(tag, "$requestId save on cache response with type: $cacheUrlType id: $cacheId", null)
                            api.cache?.storeInCache(response.bodyString, cacheUrlType, cacheId)
                        }
                        resp
                    } catch (exception: Throwable) {
                        // Any decode or cache-store failure is rethrown as ApiError with code
                        // 1001.
                        throw ApiError(exception.toString(), 1001)
                    }
            }
        else {
            api.logError(tag, requestId, response)
            // A response without error text still throws, using "unKnownError" and its status
            // code.
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }

    if (!gotResponseFromCache)
        // Reaching this line means no exception was thrown, so networkResponse is set. After a
        // cache hit the request only refreshes the cache and emits nothing.
        emit(networkResponse!!)
}
