/*
 * Builds a cold flow that can first emit an order-lotteries response read from the cache, then
 * runs the network request. Whether the cache answered is kept in a local flag. The request runs
 * while holding BaseAPI's shared request semaphore, and GET responses with a cache id are written
 * back under the same URL-derived key. After a cache hit the network result is still decoded and
 * stored but not emitted, and failures are thrown from the flow as ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.GetOrderLotteriesResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.github.kittinunf.fuel.core.DataPart
import utils.cache_key_value

internal fun orderLotteriesFlow(
    endpoint: Endpoint,
    parameters: List<Any?>,
    useCache: Boolean,
    cacheId: String?,
    baseApi: BaseAPI,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String?,
    dataPart: DataPart?,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int,
): Flow<GetOrderLotteriesResponse> = flow {
    // The built URL serves as the cache type key for both the lookup here and the later store.
    val type = endpoint.buildUrl(parameters)
    var cacheReturned = false

    if (useCache && cacheId != null) {
        baseApi.cache?.let { cache ->
            val savedResponse = cache_key_value(type, "_", cacheId, cache)?.let {
                // A cached entry that fails to decode is logged and treated as a miss, so the
                // network result becomes the one emitted.
                try {
                    getDefaultSerializer().decodeFromString(GetOrderLotteriesResponse.serializer(), it)
                } catch (e: Exception) {
                    LogHelper.print(
                            "SerializationError",
                            "Cache.getFromCache(obj) - $e"
                    )
                    null
                }
            }
            if (savedResponse != null) {
                cacheReturned = true
                LogHelper.print(
                        tag,
                        "$requestId get response from cache with type: $type id: $cacheId",
                        null
                )
                emit(savedResponse)
            }
        }
    }

    // Working on a copy means adding the handler header never changes the caller's map.
    var extendedHeaders = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // When customHeaders is null the copy is null too, so a new map is made to carry the
        // header.
        if (customHeaders.isNullOrEmpty()) {
            extendedHeaders = LinkedHashMap()
        }
        extendedHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // Acquired before the try and released in its finally, so a throwing cookie check or request
    // still frees the permit.
    BaseAPI.requestSemaphore.acquire()
    val responseMapped = try {
        if(!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }
        val response = baseApi.request(
            endpoint,
            body,
            dataPart,
            parameters,
            extendedHeaders,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )
        // Statuses 200 through 399 count as success; any other status is logged and thrown with
        // the server's code, or "unKnownError" when no error text came back.
        if (response.statusCode in 200..399) {
            baseApi.mapper.let {
                try {
                    val decoded = getDefaultSerializer().decodeFromString(GetOrderLotteriesResponse.serializer(), response.bodyString)
                    // Only GET responses with a cache id are stored, and the raw body string is
                    // saved rather than the decoded object.
                    if (cacheId != null && method == Method.Get) {
                        val responseType = endpoint.buildUrl(parameters)
                        LogHelper.print(tag, "$requestId save on cache response with type: $responseType id: $cacheId", null)
                        baseApi.cache?.storeInCache(
                                response.bodyString,
                                responseType,
                                cacheId
                        )
                    }
                    decoded
                } catch (t: Throwable) {
                    // Any decode or cache-store failure is rethrown as ApiError with code 1001.
                    throw ApiError(t.toString(), 1001)
                }
            }
        } else {
            baseApi.logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }
    // The network result is only emitted when nothing was served from cache.
    if (!cacheReturned) {
        emit(responseMapped)
    }
}
