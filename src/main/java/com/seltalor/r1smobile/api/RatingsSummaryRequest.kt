/*
 * Runs one rating-summary request as a flow. It first tries to emit a cached, decoded copy, then
 * always fetches over the network while holding a permit from a semaphore shared through BaseAPI.
 * The response status is checked, the JSON body is decoded, and for GET requests the raw body is
 * written back to the cache. The fresh result is emitted only when no cached copy was emitted, so
 * the collector receives at most one value. Errors are still thrown after a cached emit.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.RatingSummaryResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart
import kotlin.reflect.KClass

/**
 * Holds every setting for a single call; each run of invoke rebuilds the URL and headers from
 * these values.
 */
internal class RatingsSummaryRequest(
    private val endpoint: Endpoint,
    private val parameters: List<Any>?,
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
    suspend fun FlowCollector<Any>.invoke() {
        // Stays false unless a cached copy was decoded and emitted; it decides whether the network
        // result is emitted at the end.
        var validCache = false
        val endpointUrl = endpoint.buildUrl(parameters)

        if (useCache && cacheId != null) {
            val cache = api.cache
            if (cache != null) {
                // The lookup key is the built URL, an underscore and cacheId. A cached string that
                // fails to decode is logged and counts as a miss.
                val cachedResponse = cache.getFromCache(endpointUrl + "_" + cacheId)?.let { cached ->
                    try {
                        defaultSerializer.decodeFromString(RatingSummaryResponse.serializer(), cached)
                    } catch (ex: Exception) {
                        LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $ex")
                        null
                    }
                }
                if (cachedResponse != null) {
                    validCache = true
                    LogHelper.print(
                        tag,
                        "$requestId get response from cache with type: $endpointUrl id: $cacheId",
                        null
                    )
                    emit(cachedResponse)
                }
            }
        }

        // Works on a copy, so the caller's header map is never changed.
        var headers: MutableMap<String, String>? = customHeaders?.toMutableMap()
        if (shouldHandlingContentDataError) {
            // A null or empty customHeaders gets a fresh map, so the marker header below can still
            // be added.
            if (customHeaders.isNullOrEmpty()) {
                headers = LinkedHashMap()
            }
            headers?.put("LOADING_DATA_HANDLER", "1")
        }

        // The permit is held for the cookie setup, the HTTP call and the decoding, which caps how
        // many of these run at once across all requests that share the semaphore.
        val response = BaseAPI.requestSemaphore.withPermit {
            // Cookies must be ready before the request; if they are not, the call stops with
            // ApiError.cookiesFailure.
            if (!CookieManager.shared().configureCookiesIfNeeded()) {
                throw ApiError.cookiesFailure
            }
            val httpResponse = api.request(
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
            val statusCode = httpResponse.statusCode
            // Only statuses 200 through 399 pass. For example, 404 or 500 is logged and thrown as
            // an ApiError carrying the response error text, or "unKnownError".
            if (statusCode !in 200 until 400) {
                if (statusCode in 400 until 404) {
                    api.logError(tag, requestId, httpResponse)
                    throw ApiError(httpResponse.error ?: "unKnownError", httpResponse.statusCode)
                }
                api.logError(tag, requestId, httpResponse)
                throw ApiError(httpResponse.error ?: "unKnownError", httpResponse.statusCode)
            }

            // Raw bytes and the empty response type bypass JSON decoding
            val responseType: KClass<*> = RatingSummaryResponse::class
            when (responseType) {
                ByteArray::class -> httpResponse.bodyByteArray as RatingSummaryResponse
                DefaultResponse::class -> DefaultResponse as RatingSummaryResponse
                else -> try {
                    // Any failure while decoding or storing, such as malformed JSON, is rethrown
                    // as ApiError with code 1001.
                    val decoded = defaultSerializer.decodeFromString(
                        RatingSummaryResponse.serializer(),
                        httpResponse.bodyString
                    )
                    // Only GET responses that have a cacheId are cached, and the raw body string
                    // is stored rather than the decoded object.
                    if (cacheId != null && method == Method.Get) {
                        val url = endpoint.buildUrl(parameters)
                        LogHelper.print(
                            tag,
                            "$requestId save on cache response with type: $url id: $cacheId",
                            null
                        )
                        api.cache?.storeInCache(httpResponse.bodyString, url, cacheId)
                    }
                    decoded
                } catch (ex: Throwable) {
                    throw ApiError(ex.toString(), 1001)
                }
            }
        }

        // A cached copy was already emitted; the fresh one only refreshed the cache
        if (!validCache) {
            emit(response)
        }
    }
}
