package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.AccountTokenResponse
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import helpers.buildCacheKey
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.decodeFromString
import com.github.kittinunf.fuel.core.DataPart

suspend fun BaseAPI.requestWithFlow(
    flow: FlowCollector<AccountTokenResponse?>,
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
    var isResponseFromCache = false
    val endPointId: String = endpoint.buildUrl(parameters)

    // Cache section
    if (useCache && cacheId != null) {
        cache?.let { existingCache ->
            // Looks up the cached body stored under the endpoint and cache id
            val uniqueId = buildCacheKey(endPointId, "_", cacheId, existingCache)
            val response = try {
                uniqueId?.let {
                    getDefaultSerializer().decodeFromString<AccountTokenResponse?>(it)
                }
            } catch (e: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                null
            }
            if (response != null) {
                isResponseFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $endPointId id: $cacheId", null)
                flow.emit(response)
            }
        }
    }

    // Add the data handler header when content data errors should be handled
    var finalHeaders: MutableMap<String, String>? = customHeaders?.let { it: Map<String, String> -> it.toMutableMap() }
    if (shouldHandlingContentDataError) {
        finalHeaders = when {
            // A null or empty header map is replaced by a fresh one so the handler header can
            // always be set.
            customHeaders.isNullOrEmpty() -> mutableMapOf()
            else -> finalHeaders
        }
        finalHeaders?.set("LOADING_DATA_HANDLER", "1")
    }

    // Make request under the shared request semaphore
    val mappedResponse = BaseAPI.requestSemaphore.withPermit {
        // Cookies must be configured first; otherwise no request is sent.
        if (CookieManager.shared().configureCookiesIfNeeded()) {
            val response = request(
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
            )

            // Both 2xx and 3xx status codes count as success.
            if (response.statusCode in 200..399) {
                try {
                    val answer = response.bodyString
                    val decodedResponse = getDefaultSerializer().decodeFromString<AccountTokenResponse?>(answer)

                    // Save data to cache if it's necessary
                    if (cacheId != null && method == Method.Get) {
                        val path: String = endpoint.buildUrl(parameters)
                        LogHelper.print(tag, "$requestId save on cache response with type: $path id: $cacheId", null)
                        cache?.storeInCache(response.bodyString, path, cacheId)
                    }

                    decodedResponse
                } catch (throwable: Throwable) {
                    // Decoding or cache-store failures surface as ApiError code 1001.
                    throw ApiError(throwable.toString(), 1001)
                }
            } else {
                logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }
        } else {
            throw ApiError.cookiesFailure
        }
    }

    // Emit only when no cached response was emitted
    if (!isResponseFromCache) {
        // A cached emission suppresses this one, yet the request above still runs and refreshes
        // the stored copy, so collectors see only the cached value for this call.
        flow.emit(mappedResponse)
    }
}
