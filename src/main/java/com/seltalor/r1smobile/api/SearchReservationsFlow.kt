/*
 * Builds a cold flow that serves a reservation search from the API cache, the network, or both,
 * decoding the body into SearchReservationResponse. On each collection it checks the cache, builds
 * the headers, configures cookies and performs the request while holding BaseAPI.requestSemaphore,
 * then emits the decoded network result only when nothing came from the cache. A cache hit still
 * runs the request, so the collector receives exactly one value, but a later network or decode
 * failure can surface after the cached value. Every failure is raised as ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.SearchReservationResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart

/**
 * Flow of the reservation search response.
 *
 * Emits the cached response when the cache is enabled and holds one; otherwise emits the network response.
 * The network request always runs under the shared request semaphore and refreshes the cache for GET requests.
 */
inline fun BaseAPI.searchReservations(
    endpoint: Endpoint,
    parameters: List<Any>?,
    useCache: Boolean,
    cacheId: String?,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String?,
    dataPart: DataPart?,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
): Flow<SearchReservationResponse> = flow {
    // Try cache first
    val url = endpoint.buildUrl(parameters)
    // Set on a cache hit so the network result at the end is not emitted a second time.
    var loadedFromCache = false
    if (useCache && cacheId != null) {
        val fromCache = this@searchReservations.cache?.getFromCache<SearchReservationResponse>(url, cacheId)

        if (fromCache != null) {
            loadedFromCache = true
            LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
            emit(fromCache)
        }
    }

    // Prepare headers
    var finalHeaders = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // Without this, null custom headers would leave finalHeaders null and the handler header
        // would be dropped.
        if (customHeaders.isNullOrEmpty()) {
            finalHeaders = mutableMapOf()
        }
        finalHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // The remote request runs under the shared semaphore, which is released before emitting
    val decoded = BaseAPI.requestSemaphore.withPermit {
        // Runs inside the permit, and withPermit releases it even when this throws.
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        val fetched = this@searchReservations.request(
            endpoint = endpoint,
            body = body,
            dataPart = dataPart,
            parameters = parameters,
            customHeaders = finalHeaders,
            method = method,
            tag = tag,
            requestId = requestId,
            authenticationEnabled = authenticationEnabled,
            timeout = timeout,
            timeoutRead = timeoutRead
        )

        // Any status from 200 through 399, redirects included, counts as success; everything else
        // goes to logError.
        when (fetched.statusCode) {
            in 200..399 -> {
                // A failure while storing in the cache is also caught here and reported as status
                // 1001, not only a decode failure.
                try {
                    val result = getDefaultSerializer().decodeFromString(SearchReservationResponse.serializer(), fetched.bodyString)

                    // Store in cache
                    if (cacheId != null && method == Method.Get) {
                        val actualUrl = endpoint.buildUrl(parameters)
                        LogHelper.print(tag, "$requestId save on cache response with type: $actualUrl id: $cacheId", null)
                        // The raw body is stored, not the decoded object, so a later cache read
                        // decodes it again.
                        this@searchReservations.cache?.storeInCache(fetched.bodyString, actualUrl, cacheId)
                    }
                    result
                } catch (e: Throwable) {
                    throw ApiError(message = e.toString(), statusCode = 1001)
                }
            }
            else -> {
                this@searchReservations.logError(tag = tag, requestId = requestId, response = fetched)
                // When the response carries no error text, "unKnownError" is used with the real
                // status code.
                throw ApiError(message = fetched.error ?: "unKnownError", statusCode = fetched.statusCode)
            }
        }
    }

    // Emit network result if it was not cached
    if (!loadedFromCache) emit(decoded)
}
