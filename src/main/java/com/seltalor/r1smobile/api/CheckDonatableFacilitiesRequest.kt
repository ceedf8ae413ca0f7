/*
 * Loads a string-keyed map of DonatableFacility from an endpoint and emits it to a flow collector,
 * first emitting a copy from the cache when one can be decoded. The network request always runs
 * afterwards, inside a shared semaphore permit, once cookies have been checked. A 200–399 response
 * is decoded and, for GET requests with a cacheId, its raw body is stored in the cache. Any other
 * status is logged and thrown as an ApiError. The network result is emitted only on a cache miss,
 * so the collector receives at most one value, but errors are still thrown after a cache hit.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.DonatableFacility
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import com.github.kittinunf.fuel.core.DataPart

internal class CheckDonatableFacilitiesRequest(
    private val endpoint: Endpoint,
    private val parameters: List<Any>?,
    private val useCache: Boolean,
    private val cacheId: String?,
    private val api: BaseAPI,
    private val customHeaders: MutableMap<String, String>?,
    private val shouldHandlingContentDataError: Boolean,
    private val tag: String,
    private val requestId: String,
    private val body: String?,
    private val dataPart: DataPart,
    private val method: Method,
    private val authenticationEnabled: Boolean,
    private val timeout: Int,
    private val timeoutRead: Int,
) {

    suspend operator fun invoke(collector: FlowCollector<Map<String, DonatableFacility>>) {
        val url = endpoint.buildUrl(parameters)
        // Set on a cache hit so that the network result later refreshes the cache without being
        // emitted a second time.
        var hasCacheData = false

        if (useCache && cacheId != null) {
            api.cache?.let { cache ->
                val json = cache.getFromCache("${url}_$cacheId")
                val objectCache = json?.let {
                    try {
                        defaultSerializer.decodeFromString(
                            MapSerializer(String.serializer(), DonatableFacility.serializer()),
                            it
                        )
                    } catch (e: Exception) {
                        LogHelper.print(
                            "SerializationError",
                            "Cache.getFromCache(obj) - $e"
                        )
                        // A stored entry that no longer decodes is logged and treated as a cache
                        // miss rather than failing the call.
                        null
                    }
                }

                if (objectCache != null) {
                    hasCacheData = true
                    LogHelper.print(
                        tag,
                        "$requestId get response from cache with type: $url id: $cacheId",
                        null
                    )
                    collector.emit(objectCache)
                }
            }
        }

        // Copied so that adding the handler header never changes the caller's map.
        var headersToUse: MutableMap<String, String>? = customHeaders?.toMutableMap()

        if (shouldHandlingContentDataError) {
            // A null customHeaders leaves headersToUse null, so a fresh map is needed or the
            // header below would be dropped by the safe call.
            if (customHeaders == null || customHeaders.isEmpty()) {
                headersToUse = mutableMapOf()
            }
            headersToUse?.put("LOADING_DATA_HANDLER", "1")
        }

        // The permit is held until the response has been decoded or the error logged
        val decoded = BaseAPI.requestSemaphore.withPermit {
            val cookieValid = CookieManager.shared().configureCookiesIfNeeded()
            if (!cookieValid) {
                // Thrown inside withPermit, so the permit is still released before the error
                // reaches the caller.
                throw ApiError.cookiesFailure
            }
            val response = api.request(
                endpoint, body, dataPart, parameters, headersToUse,
                method, tag, requestId, authenticationEnabled,
                timeout, timeoutRead
            )

            // 400–403 and all remaining statuses are handled identically: log, then throw with the
            // response error or "unKnownError".
            when (response.statusCode) {
                in 200..399 -> {
                    try {
                        // Serialize Data
                        val result = defaultSerializer.decodeFromString(
                            MapSerializer(String.serializer(), DonatableFacility.serializer()),
                            response.bodyString
                        )

                        // Only GET responses with a cacheId are cached, and the raw body is stored
                        // so the cache path above can decode it again.
                        if (cacheId != null && method == Method.Get) {
                            val cacheFileName = endpoint.buildUrl(parameters)

                            LogHelper.print(
                                tag,
                                "$requestId save on cache response with type: $cacheFileName id: $cacheId",
                                null
                            )
                            api.cache?.storeInCache(response.bodyString, cacheFileName, cacheId)
                        }

                        result
                    } catch (error: Throwable) {
                        // Covers both decoding and cache storing, so a failure in either surfaces
                        // as code 1001 with the original error text.
                        throw ApiError(error.toString(), 1001)
                    }
                }

                in 400..403 -> {
                    api.logError(tag, requestId, response)
                    throw ApiError(
                        response.error ?: "unKnownError",
                        response.statusCode
                    )
                }

                else -> {
                    api.logError(tag, requestId, response)
                    throw ApiError(
                        response.error ?: "unKnownError",
                        response.statusCode
                    )
                }
            }
        }

        if (!hasCacheData) {
            collector.emit(decoded)
        }

    }

}
