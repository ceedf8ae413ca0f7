/*
 * Loads a list of TourLottery items and emits it into a flow at most once. If caching is allowed
 * and a cached body decodes, that cached list is emitted at once. The network request still runs
 * afterwards, but its result is then not emitted. The request runs while holding
 * BaseAPI.requestSemaphore and only after cookies are configured. Bad statuses and decode failures
 * surface as ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.TourLottery
import com.seltalor.r1smobile.utilities.LogHelper
import com.github.kittinunf.fuel.core.DataPart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString

internal suspend fun FlowCollector<List<TourLottery>>.requestTourLotteryFlow(
    endpoint: Endpoint,
    parameters: List<Any?>,
    useCache: Boolean,
    cacheId: String?,
    api: BaseAPI,
    customHeaders: MutableMap<String, String>?,
    shouldHandlingContentDataError: Boolean,
    logTag: String,
    requestId: String,
    body: String?,
    dataPart: DataPart?,
    httpMethod: Method,
    addAuthenticationHeaderForUrl: Boolean,
    timeout: Int,
    timeoutRead: Int
) {

    // The built URL serves as the cache key for both lookup and storage.
    val urlKey = endpoint.buildUrl(parameters)
    // Set once cached data is emitted; it suppresses the final network emit.
    var didSendFromCache = false

    if (useCache && cacheId != null) {
        api.cache?.let { cache ->
            cache.getFromCache(urlKey, cacheId)
                ?.let {
                    // A cached body that fails to decode is logged and treated as a miss, so the
                    // network result will be emitted instead.
                    try {
                        getDefaultSerializer().decodeFromString<List<TourLottery>>(it)
                    } catch (e: Exception) {
                        LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                        null
                    }
                }
                ?.let { cachedData ->
                    didSendFromCache = true
                    LogHelper.print(
                        logTag,
                        "$requestId get response from cache with type: ${urlKey} id: ${cacheId}",
                        null
                    )
                    emit(cachedData)
                }
        }
    }

    // Working on a copy keeps the marker header below out of the caller's map.
    var headers = customHeaders?.toMutableMap()

    if (shouldHandlingContentDataError) {
        // With no caller headers (null or empty), a fresh map is created so the marker can still
        // be added.
        if (customHeaders.isNullOrEmpty()) {
            headers = mutableMapOf()
        }

        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    // Requests are serialized through the shared semaphore; the result is emitted after the permit is released.
    BaseAPI.requestSemaphore.acquire()
    val data: List<TourLottery>
    try {
        // Cookie setup failing aborts before any request is sent; the finally block still frees
        // the permit.
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        val result = api.request(
            endpoint = endpoint,
            body = body,
            dataPart = dataPart,
            parameters = parameters,
            customHeaders = headers,
            method = httpMethod,
            tag = logTag,
            requestId = requestId,
            authenticationEnabled = addAuthenticationHeaderForUrl,
            timeout = timeout,
            timeoutRead = timeoutRead
        )

        // Any status outside 200..399, such as 404 or 500, is logged and thrown with the server's
        // error text or "unKnownError".
        if (result.statusCode !in 200..399) {
            api.logError(logTag, requestId, result)
            throw ApiError(
                result.error ?: "unKnownError",
                result.statusCode
            )
        }

        // Any decode or cache-store failure is rethrown as ApiError with code 1001 and the
        // exception text.
        data = try {
            val decoded: List<TourLottery> =
                getDefaultSerializer().decodeFromString<List<TourLottery>>(result.bodyString)

            // Only GET responses with a cacheId are stored; unlike the lookup, storing does not
            // depend on useCache.
            if (cacheId != null && httpMethod == Method.Get) {
                val cacheKey = endpoint.buildUrl(parameters)
                LogHelper.print(logTag, "$requestId save on cache response with type: $cacheKey id: $cacheId", null)
                api.cache?.storeInCache(result.bodyString, cacheKey, cacheId)
            }

            decoded
        } catch (e: Throwable) {
            throw ApiError(e.toString(), 1001)
        }

    } finally {
        // Released in finally so every failure path, including the cookie check, frees the permit.
        BaseAPI.requestSemaphore.release()
    }

    // When the cached list was already emitted, the fresh response has only refreshed the cache.
    if (didSendFromCache.not()) {
        emit(data)
    }

}
