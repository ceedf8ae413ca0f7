/*
 * Streams one search result: a cached SearchResultData is emitted first if present, but the
 * network request still follows. The request runs under a shared semaphore that is released in
 * every outcome, after cookie setup, and bad statuses or decode failures become ApiError.
 * Successful GET bodies with a cacheId are cached as raw text, and the network result is emitted
 * only if nothing cached was.
 */
package com.seltalor.r1smobile.api

import kotlinx.coroutines.flow.FlowCollector
import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.HttpResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.utilities.LogHelper

/**
 * Emits a cached search result when one is available; otherwise emits the result of the network request.
 */
private suspend fun FlowCollector<SearchResultData>.searchToursRequest(
    baseAPI: BaseAPI,
    endpoint: Endpoint,
    parameters: List<Any>,
    useCache: Boolean,
    cacheId: String?,
    customHeaders: Map<String, String>?,
    shouldHandleContentDataError: Boolean,
    objectForRequest: String,
    requestId: String,
    bodyObj: String?,
    dataPart: DataPart?,
    method: Method,
    isAuthenticationAPI: Boolean,
    timeout: Int,
    timeoutRead: Int
) {
    // The URL built from parameters is also the cache key, together with cacheId.
    val endpointURL = endpoint.buildUrl(parameters)
    var isCachedDataUsed = false

    // Check cache
    val cache = baseAPI.cache
    if (useCache && cacheId != null && cache != null) {
        val cachedData = cache.getFromCache<SearchResultData>(endpointURL, cacheId)
        if (cachedData != null) {
            isCachedDataUsed = true
            LogHelper.print(
                message = "$requestId get response from cache with type: $endpointURL id: $cacheId",
                tag = objectForRequest
            )
            // Emitting does not return, so the network request below still runs and refreshes the
            // cache.
            emit(cachedData)
        }
    }

    // Copy the custom headers and flag content data error handling if requested
    var finalHeaders = customHeaders?.toMutableMap()
    if (shouldHandleContentDataError) {
        // A null or empty header map is replaced by a new mutable map, so the flag header always
        // has a map to go into.
        if (customHeaders.isNullOrEmpty()) {
            finalHeaders = mutableMapOf()
        }
        finalHeaders?.set("LOADING_DATA_HANDLER", "1")
    }

    // Acquire semaphore
    BaseAPI.requestSemaphore.acquire()
    // The semaphore is taken before the try, so the finally releases one permit even when cookie
    // setup, the request or decoding throws.
    val result: SearchResultData = try {
        // Configure cookies if needed
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        // Make the request
        val response: HttpResponse = baseAPI.request(
            endpoint, bodyObj, dataPart, parameters,
            finalHeaders, method, objectForRequest, requestId,
            isAuthenticationAPI, timeout, timeoutRead
        )

        // Only 200 to 399 counts as success; for example, a 404 is logged and thrown with the
        // response error text or the fallback message.
        if (response.statusCode !in 200..399) {
            baseAPI.logError(objectForRequest, requestId, response)
            throw ApiError(
                message = response.error ?: "unKnownError",
                statusCode = response.statusCode
            )
        }

        // Decode response
        try {
            val parsed = baseAPI.mapper.decodeFromString<SearchResultData>(response.bodyString)

            // Save to cache if needed
            if (cacheId != null && method == Method.Get) {
                // Storing depends only on cacheId and GET, not on useCache; the raw body is kept,
                // so later cache reads decode it again.
                val endpointURLString = endpoint.buildUrl(parameters)
                LogHelper.print(
                    message = "$requestId save on cache response with type: $endpointURLString id: $cacheId",
                    tag = objectForRequest
                )
                baseAPI.cache?.storeInCache(response.bodyString, endpointURLString, cacheId)
            }
            parsed
        } catch (err: Throwable) {
            // Decode and cache-store failures are wrapped with status 1001; the status error above
            // sits outside this inner try and is not rewrapped.
            throw ApiError(
                message = err.toString(),
                statusCode = 1001
            )
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }

    // Emit only when no cached result was emitted
    if (!isCachedDataUsed) {
        emit(result)
    }
}
