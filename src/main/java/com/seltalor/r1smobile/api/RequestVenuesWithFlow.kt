/*
 * Runs one venues request as a step of a flow. A cached response that decodes is emitted first.
 * The network request then runs anyway while holding a permit of the shared request semaphore, and
 * its successful body is stored in the cache for GET requests that have a cacheId. The network
 * result is emitted only when nothing came from the cache, and failures surface as thrown ApiError
 * values.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.GetVenuesResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.utilities.StringUtils

/**
 * Requests the venues. A response found in the cache is emitted first; the network
 * response is emitted only when no cached one was.
 */
internal suspend fun FlowCollector<GetVenuesResponse>.requestVenuesWithFlow(
    endpoint: Endpoint,
    parameters: List<Any>?,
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
    timeoutRead: Int
) {
    val type = endpoint.buildUrl(parameters)
    // Set once a cached response is emitted, so the network result is not emitted a second time,
    // although the request still runs and refreshes the cache.
    var processedLocalOfUseCache = false

    if (useCache) {
        cacheId?.let {
            val cache = api.cache
            if (cache != null) {
                // Reads the entry for this URL and cacheId; a missing entry gives a null body and
                // so a null response.
                val body = StringUtils.readFromCache(type, "_", it, cache) ;

                val response = try {
                    body?.let {
                        defaultSerializer.decodeFromString(GetVenuesResponse.serializer(), it)
                    }
                } catch (e: Exception) {
                    LogHelper.print(
                        "SerializationError",
                        "Cache.getFromCache(obj) - $e"
                    )
                    // A cache entry that fails to decode is logged and treated as a miss, so the
                    // network result will be emitted later.
                    null
                }

                response?.also {
                    processedLocalOfUseCache = true
                    LogHelper.print(tag, "$requestId get response from cache with type: $type id: $cacheId", null)
                    emit(it)
                }
            }
        }
    }

    // Copies the caller's headers so that adding the flag below leaves the caller's map unchanged.
    var finalHeaders = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // When headers are null or empty, a fresh map is made so the flag can still be added.
        if (customHeaders.isNullOrEmpty()) {
            finalHeaders = mutableMapOf()
        }
        finalHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // Cookie setup and the request both run while holding a permit, which limits how many requests
    // run at once.
    val venuesResponse = BaseAPI.requestSemaphore.withPermit {
        // If cookie setup fails, the call stops before any network request with
        // ApiError.cookiesFailure.
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        api.request(
            endpoint,
            body,
            dataPart,
            parameters,
            finalHeaders,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        ).let {
            // Any status from 200 to 399 counts as success, so a 304 body is decoded just like a
            // 200 body.
            when (it.statusCode) {
                in 200..399 -> {
                    try {
                        defaultSerializer.decodeFromString(
                            GetVenuesResponse.serializer(),
                            it.bodyString
                        )?.also { parsedResponse ->
                            // Success. Cache the response if caching is enabled.
                            if (cacheId != null && method == Method.Get) {
                                // Rebuilds the same URL used as the cache key for the read above,
                                // so later cached reads find this entry.
                                val cacheI = endpoint.buildUrl(parameters)
                                LogHelper.print(tag, "$requestId save on cache response with type: $cacheI id: $cacheId", null)
                                api.cache?.storeInCache(
                                    it.bodyString,
                                    cacheI,
                                    cacheId
                                )
                            }
                        }
                    } catch (e: Throwable) {
                        // A failure while decoding or storing becomes an ApiError with code 1001
                        // and reaches the flow's collector.
                        throw ApiError(e.toString(), 1001)
                    }
                }

                else -> {
                    api.logError(tag, requestId, it)
                    // Other statuses are logged and thrown with the server's error text or a
                    // fallback, e.g. a 500 without error text gives ApiError("unKnownError", 500).
                    throw ApiError(it.error ?: "unKnownError", it.statusCode)
                }
            }
        }
    }
    // A null decode result emits nothing.
    venuesResponse?.takeIf { !processedLocalOfUseCache }?.let { emit(it) }

}
