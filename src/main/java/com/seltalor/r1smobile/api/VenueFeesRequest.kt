/*
 * Builds a cold flow that loads venue fees, first emitting a decoded cached copy when caching is
 * requested and one exists, then making the network request in every case. The network call runs
 * while holding the shared request semaphore, after a cookie check, and its body is decoded and,
 * for GET requests with a cache id, stored back in the cache. A collector receives at most one
 * value: the cached one if it was emitted, otherwise the network result; any failure ends the flow
 * with an ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.VenueFees
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.utilities.StringUtils

fun BaseAPI.getVenueFeesFlow(
    endpoint: Endpoint,
    parameters: MutableList<Any>?,
    useCache: Boolean,
    cacheId: String?,
    customHeaders: MutableMap<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String?,
    dataPart: DataPart?,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
): Flow<VenueFees> = flow {
    // 1. Get the URL to use for cache lookup
    val urlToUse = endpoint.buildUrl(parameters)

    // Set once a cached value has been emitted; it suppresses the second emit, yet a later network
    // failure still throws after that cached value.
    var isCacheRequest = false

    // 2. Check Cache
    if (useCache && cacheId != null) {
        // Cached response body stored for this URL and cache id, if any
        val stringData = cache?.let { currentCache ->
            StringUtils.readFromCache(urlToUse, "_", cacheId, currentCache)
        }

        // A corrupt cache entry is logged and treated as a miss, so the network result will be
        // emitted instead.
        val cachedObject = if (stringData != null) {
            try {
                defaultSerializer.decodeFromString(VenueFees.serializer(), stringData)
            } catch (exception: Exception) {
                LogHelper.print("SerializationError", StringUtils.concat("Cache.getFromCache(obj) - ", exception))
                null
            }
        } else null

        // If we found a cached object, emit it.
        if (cachedObject != null) {
            isCacheRequest = true
            LogHelper.print(tag, "$requestId get response from cache with type: $urlToUse id: $cacheId", null)
            emit(cachedObject)
        }
        // The network request below is made in either case.
    }

    // 3. Make the network request

    // Auto-add contentData error validation if requested
    var requestHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()
    // A null or empty header map becomes a new map so the flag can be added; without the flag,
    // null custom headers stay null.
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            requestHeaders = mutableMapOf()
        }

        requestHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // Acquired outside the try so the finally releases only a permit actually held, including when
    // the cookie, status or decode step throws.
    BaseAPI.requestSemaphore.acquire()

    val parsedResponse = try {
        // 3.1 Check Cookies
        val shouldContinue = CookieManager.shared()
            .configureCookiesIfNeeded()
        if (!shouldContinue) {
            throw ApiError.cookiesFailure
        }

        // 3.2 Network Call
        val response = this@getVenueFeesFlow.request(
            endpoint,
            body,
            dataPart,
            parameters,
            requestHeaders,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )

        // 3.3 Handle Response
        if (response.statusCode < 200 || response.statusCode >= 400) {
            // Only 2xx and 3xx pass; for example a 404 becomes ApiError carrying 404.
            logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }

        // Any failure here, decoding included, is rethrown as ApiError with code 1001.
        try {
            // Deserialize
            val decodedResponse = defaultSerializer.decodeFromString(VenueFees.serializer(), response.bodyString)

            // Save to cache if needed
            if (cacheId != null && method == Method.Get) {
                // Rebuilt like the lookup key so later reads with the same parameters and cache id
                // hit; this refreshes the cache even when a cached copy was served.
                val cacheUrlToUse = endpoint.buildUrl(parameters)

                LogHelper.print(tag, "$requestId save on cache response with type: $cacheUrlToUse id: $cacheId", null)
                this@getVenueFeesFlow.cache?.storeInCache(response.bodyString, cacheUrlToUse, cacheId)
            }

            decodedResponse
        } catch (e: Throwable) {
            throw ApiError(e.toString(), 1001)
        }

    } finally {
        BaseAPI.requestSemaphore.release()
    }

    // 4. Emit the final result unless it was already served from cache
    if (!isCacheRequest) {
        // Emitted after the permit is released, so a slow collector does not hold it.
        emit(parsedResponse)
    }
}
