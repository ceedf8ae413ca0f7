/*
 * Reads an OfflinePaymentResponse from the cache when allowed, then makes one network request
 * while holding a permit from the shared BaseAPI semaphore, once cookies are configured. The cache
 * lookup and the cache write are both keyed by the request URL and the cache id. A successful
 * reply is parsed and, for GET requests, stored. The reply is emitted only if no cached value was
 * emitted before, and any failure is thrown as ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.OfflinePaymentResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart

/**
 * Emits a cached [OfflinePaymentResponse] if one is available, then requests it from the backend
 * and emits the backend result only when no cached response was emitted
 */
@Throws(ApiError::class)
private suspend inline fun BaseAPI.saveDonationReservationFlow(
    flowCollector: FlowCollector<OfflinePaymentResponse>,
    endpoint: Endpoint,
    parameters: List<Any>,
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
) {

    // The built URL is the cache key for both the lookup here and the store after the request.
    val url = endpoint.buildUrl(parameters)
    var isCachedResponse = false
    if (useCache && cacheId != null && cache != null) {
        val cachedResponse = cache!!.getFromCache<OfflinePaymentResponse>(url, cacheId)
        if (cachedResponse != null) {
            // Records the cache hit so that the network result is not emitted later; the request
            // below still runs and can refresh the cache.
            isCachedResponse = true
            LogHelper.print(
                tag,
                "$requestId get response from cache with type: $url id: $cacheId",
                null
            )
            flowCollector.emit(cachedResponse)
        }
    }

    var mutableHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()

    if (shouldHandlingContentDataError) {
        // True when customHeaders is null or empty, so the marker header goes into a new map; a
        // non-empty map is copied and then extended.
        if (customHeaders?.isEmpty() != false) {
            mutableHeaders = mutableMapOf()
        }
        mutableHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // The permit is released before the result is emitted
    val result = BaseAPI.requestSemaphore.withPermit {
        val cookiesConfigured = CookieManager.shared().configureCookiesIfNeeded()
        if (!cookiesConfigured) {
            // Stops before any request is sent; withPermit still releases the permit when this
            // throws.
            throw ApiError.cookiesFailure
        }

        val response = request(
            endpoint,
            body,
            dataPart,
            parameters,
            mutableHeaders,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )
        // Codes 300 to 399 count as success along with 2xx; any other code, such as 404, goes to
        // the error branch.
        if (response.statusCode in 200..399) {
            try {
                mapper.getResponseObject<OfflinePaymentResponse>(response).also {
                    // Storing depends only on cacheId and GET, not on useCache, so a call with
                    // useCache false can still fill the cache.
                    if (cacheId != null && method == Method.Get) {
                        LogHelper.print(
                            tag,
                            "$requestId save on cache response with type: $url id: $cacheId",
                            null
                        )
                        cache?.storeInCache(response.bodyString, url, cacheId)
                    }
                }
            } catch (throwable: Throwable) {
                // Failures while parsing or storing are rethrown as ApiError with code 1001.
                throw ApiError(throwable.toString(), 1001)
            }
        } else {
            val errorMessage = "unKnownError"
            logError(tag, requestId, response)
            // The HTTP status becomes the error code, and the message falls back to the literal
            // above when the response has no error.
            throw ApiError(response.error ?: errorMessage, response.statusCode)
        }
    }
    if (!isCachedResponse) {
        flowCollector.emit(result)
    }
}
