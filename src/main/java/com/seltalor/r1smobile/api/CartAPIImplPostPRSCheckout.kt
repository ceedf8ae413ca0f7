/*
 * Fetches a PRS checkout response and emits it into the calling flow, optionally emitting a cached
 * copy first. A cached value is looked up under the built URL plus cacheId and, if it decodes, is
 * emitted right away. The network request still runs afterwards, inside the shared BaseAPI
 * semaphore and only after cookies are configured. A successful body is decoded, and for GET it is
 * written back to the cache. The network result is emitted only when no cached value was emitted,
 * so a cache hit gives exactly one emission and the request just refreshes the cache.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.PRSCheckoutResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart

internal suspend fun FlowCollector<PRSCheckoutResponse>.requestPRSCheckout(
    endpoint: Endpoint,
    parameters: List<Any>,
    useCache: Boolean,
    cacheId: String?,
    api: BaseAPI,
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
) {
    val url = endpoint.buildUrl(parameters)
    // Set once a cached response has been emitted; it decides at the end whether the network
    // result is emitted too.
    var hasCache = false
    // Get cache
    if (useCache && cacheId != null) {
        val cache = api.cache
        if (cache != null) {
            // The cache key joins the URL and cacheId with an underscore, e.g. "<url>_42" for
            // cacheId "42".
            val cacheKeyString = cache.getFromCache("${url}_$cacheId")
            var response: PRSCheckoutResponse? = null
            if (cacheKeyString != null) {
                try {
                    response = defaultSerializer.decodeFromString(PRSCheckoutResponse.serializer(), cacheKeyString)
                } catch (error: Exception) {
                    // A cached entry that fails to decode is only logged and treated as a cache
                    // miss.
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $error")
                }
            }
            if (response != null) {
                hasCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
                emit(response)
            }
        }
    }

    // A mutable copy, so adding the marker header below never changes the caller's map.
    var headersCopy: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            // A null or empty map is replaced with a fresh one so the marker header can still be
            // added; when the flag is off, null headers stay null.
            headersCopy = mutableMapOf()
        }
        headersCopy?.put("LOADING_DATA_HANDLER", "1")
    }

    // The permit is released before the result is emitted
    val result = BaseAPI.requestSemaphore.withPermit {
        // If cookie setup fails, no request is sent and ApiError.cookiesFailure is thrown.
        if (CookieManager.shared().configureCookiesIfNeeded()) {
            val response = api.request(
                endpoint, body, dataPart, parameters, headersCopy,
                method, tag, requestId, authenticationEnabled, timeout, timeoutRead,
            )
            // Statuses from 200 to 399 inclusive count as success, so a 304 is decoded like a 200.
            if ((200..399).contains(response.statusCode)) {
                when {
                    PRSCheckoutResponse::class == ByteArray::class -> {
                        val byteArray = response.bodyByteArray ?: throw NullPointerException("null cannot be cast to non-null type com.seltalor.r1smobile.model.PRSCheckoutResponse")
                        byteArray as PRSCheckoutResponse
                    }
                    PRSCheckoutResponse::class == DefaultResponse::class -> DefaultResponse as PRSCheckoutResponse
                    else -> {
                        try {
                            val model = defaultSerializer.decodeFromString(PRSCheckoutResponse.serializer(), response.bodyString)
                            // Only GET responses with a cacheId are stored; other methods never
                            // touch the cache.
                            if (cacheId != null && method == Method.Get) {
                                val cacheKeyUrl = endpoint.buildUrl(parameters)
                                LogHelper.print(tag, "$requestId save on cache response with type: $cacheKeyUrl id: $cacheId", null)
                                api.cache?.storeInCache(response.bodyString, cacheKeyUrl, cacheId)
                            }
                            model
                        } catch (error: Throwable) {
                            // Any failure while decoding or storing is rethrown as ApiError with
                            // code 1001.
                            throw ApiError(error.toString(), 1001)
                        }
                    }
                }
            } else {
                api.logError(tag, requestId, response)
                // The HTTP status becomes the error code, with "unKnownError" when the response
                // carries no message.
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }
        } else throw ApiError.cookiesFailure
    }
    // Errors thrown above still reach the collector even after a cached value was emitted.
    if (!hasCache) {
        emit(result)
    }
}
