/*
 * Emits the daily ticket availability list for one endpoint into a flow, serving a cached copy
 * first when allowed and then calling the network. After a cache hit, the network response only
 * refreshes the stored body, so a collector receives at most one list. The request runs under the
 * shared request semaphore once cookies are configured. Bad statuses and undecodable bodies are
 * thrown as ApiError, even after a cached list was emitted.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.TicketsDailyAvailability
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.builtins.ListSerializer
import com.github.kittinunf.fuel.core.DataPart

suspend fun FlowCollector<List<TicketsDailyAvailability>>.requestFacilityDateAvailability(
    endpoint: Endpoint,
    parameters: List<String?>,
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
    val fullUrl = endpoint.buildUrl(parameters)
    // Set once a cached value was emitted; the network response then only refreshes the cache.
    var emittedFromCache = false
    // Reading needs both useCache and a cacheId; a missing cache or unparsable entry falls through
    // to the network with nothing emitted.
    if (useCache && cacheId != null) {
        val apiCache = api.cache
        if (apiCache != null) {
            val cachedString = apiCache.getFromCache(fullUrl + "_" + cacheId)
            val cached = cachedString?.let { s ->
                try {
                    getDefaultSerializer().decodeFromString(ListSerializer(TicketsDailyAvailability.serializer()), s)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
            }
            if (cached != null) {
                emittedFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $fullUrl id: $cacheId", null)
                emit(cached)
            }
        }
    }
    var headers = customHeaders?.toMutableMap()
    // A null or empty customHeaders is replaced by a fresh map so the flag header can be added;
    // non-empty custom headers are copied and keep their entries.
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            headers = mutableMapOf()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }
    // The permit covers cookie setup, the request and decoding, and is released before emit, so a
    // slow collector does not hold it.
    val result = BaseAPI.requestSemaphore.withPermit {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.getCookiesFailure()
        }
        val response = api.request(endpoint, body, dataPart, parameters, headers, method, tag, requestId, authenticationEnabled, timeout, timeoutRead)
        // Any status from 200 to 399 counts as success; a 404, for example, is logged and thrown
        // with the response error text or "unKnownError".
        if (response.statusCode !in 200..399) {
            api.logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }
        try {
            val deserialized = getDefaultSerializer()
                .decodeFromString(ListSerializer(TicketsDailyAvailability.serializer()), response.bodyString)
            // Storing depends only on cacheId and a GET method, not on useCache, so a fresh
            // response is cached even when reading was skipped.
            if (cacheId != null && method == Method.Get) {
                val cUrl = endpoint.buildUrl(parameters)
                LogHelper.print(tag, "$requestId save on cache response with type: $cUrl id: $cacheId", null)
                api.cache?.storeInCache(response.bodyString, cUrl, cacheId)
            }
            deserialized
        } catch (t: Throwable) {
            // Decoding failures and cache-store failures both become ApiError with code 1001.
            throw ApiError(t.toString(), 1001)
        }
    }
    if (!emittedFromCache) {
        emit(result)
    }
}
