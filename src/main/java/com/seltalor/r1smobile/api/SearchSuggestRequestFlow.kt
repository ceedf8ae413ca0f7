/*
 * Gets search-suggestion data for one endpoint and emits it into a flow collector, reading a
 * cached JSON copy first when caching is requested. A cache hit is emitted at once, but the
 * request still runs, under a shared semaphore and only after cookies are configured. Its decoded
 * body is written back to the cache for GET calls and emitted only when nothing came from the
 * cache. Failures reach the collector as thrown ApiError values.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.SearchSuggestResultData
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.utilities.StringUtils

class SearchSuggestRequestFlow(
    private val endpoint: Endpoint,
    private val parameters: List<String>,
    private val useCache: Boolean,
    private val cacheId: String?,
    private val api: BaseAPI,
    private val customHeaders: Map<String, String>?,
    private val shouldHandlingContentDataError: Boolean,
    private val tag: String,
    private val requestId: String,
    private val body: String?,
    private val dataPart: DataPart?,
    private val method: Method,
    private val authenticationEnabled: Boolean,
    private val timeout: Int,
    private val timeoutRead: Int
) {
    suspend fun collectInto(collector: FlowCollector<SearchSuggestResultData>) {
        val url = endpoint.buildUrl(parameters)
        var cachedResult: SearchSuggestResultData? = null

        // The cache is read only when useCache is true, cacheId is set and api.cache exists; a
        // JSON decode failure is logged and handled as a miss.
        if (useCache && cacheId != null) {
            val cache = api.cache
            if (cache != null) {
                val cachedJson = StringUtils.readFromCache(url, "_", cacheId, cache)
                if (cachedJson != null) {
                    try {
                        cachedResult = defaultSerializer.decodeFromString(SearchSuggestResultData.serializer(), cachedJson)
                    } catch (@Suppress("TooGenericExceptionCaught") e: Exception) {
                        LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    }
                }
            }
        }

        // Recorded before emitting so that the end of the method knows whether the fresh result
        // must still be emitted.
        val emittedFromCache = cachedResult != null
        cachedResult?.let {
            LogHelper.print(
                tag,
                "$requestId get response from cache with type: $url id: $cacheId",
                null
            )
            collector.emit(it)
        }

        // Stays null when there are no custom headers and the handler flag is off.
        var headers = customHeaders?.toMutableMap()
        if (shouldHandlingContentDataError) {
            // Without custom headers a fresh map is used to carry the handler flag
            if (customHeaders.isNullOrEmpty()) headers = mutableMapOf()
            headers?.put("LOADING_DATA_HANDLER", "1")
        }

        // The permit is taken before the try and released in finally, so it is returned even when
        // cookie setup, the request or decoding throws.
        BaseAPI.requestSemaphore.acquire()
        val data = try {
            val configureCookies = CookieManager.shared().configureCookiesIfNeeded()
            // A cookie setup failure stops the call before any request is sent.
            if (!configureCookies) throw ApiError.cookiesFailure

            val response = api.request(
                endpoint,
                body,
                dataPart,
                parameters,
                headers,
                method,
                tag,
                requestId,
                authenticationEnabled,
                timeout,
                timeoutRead
            )

            // Any status from 200 to 399 counts as success, so 304 goes on to decoding, while 404
            // is logged and thrown with its status code.
            if (response.statusCode !in 200..399) {
                api.logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }

            try {
                val body = response.bodyString
                val decoded = defaultSerializer.decodeFromString(
                    SearchSuggestResultData.serializer(),
                    body
                )
                // useCache is not checked here, so a GET with a cacheId refreshes the stored copy
                // even when reading from the cache was turned off.
                if (cacheId != null && method == Method.Get) {
                    val urlForCache = endpoint.buildUrl(parameters)
                    LogHelper.print(tag, "$requestId save on cache response with type: $urlForCache id: $cacheId", null)
                    api.cache?.storeInCache(response.bodyString, urlForCache, cacheId)
                }
                decoded
            } catch (throwable: Throwable) {
                // Decode and cache-write errors are both turned into code 1001, which keeps the
                // cause only in the message text.
                throw ApiError(throwable.toString(), 1001)
            }
        } finally {
            BaseAPI.requestSemaphore.release()
        }
        // A result already emitted from the cache is not followed by the fresh one
        if (!emittedFromCache) {
            collector.emit(data)
        }
    }
}
