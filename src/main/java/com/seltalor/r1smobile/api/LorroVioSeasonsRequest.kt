/*
 * Fetches a season response as a cold Flow that emits at most one value. If caching is enabled, a
 * decodable cached body is emitted first. The network request still runs afterwards, inside the
 * shared request semaphore. A successful GET body is written back to the cache, but the network
 * result is emitted only when nothing came from the cache.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.GetLorroVioSeasonResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart
import java.util.LinkedHashMap

internal fun BaseAPI.requestLorroVioSeasons(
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
): Flow<GetLorroVioSeasonResponse> = flow {

    val urlPath = endpoint.buildUrl(parameters)

    // Set once the cached model is emitted. It suppresses the later network emission, while the
    // request still runs to refresh the cache.
    var emittedModel = false

    if (useCache && cacheId != null) {
        cache?.let { storage ->
            val responseBody = storage.getFromCache(urlPath, cacheId)
            val model = if (responseBody != null) {
                // A cached body that fails to decode is logged and treated as a miss, so the
                // network result is emitted instead.
                try {
                    defaultSerializer.decodeFromString(GetLorroVioSeasonResponse.serializer(), responseBody)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
            } else {
                null
            }
            model?.let {
                emittedModel = true
                LogHelper.print(tag, "$requestId get response from cache with type: $urlPath id: $cacheId", null)
                emit(it)
            }
        }
    }

    // Copy of the caller's headers, plus the loading-data marker when requested
    var finalHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // Null or empty headers get a fresh map so the marker can be added. For example, null
        // headers with the flag set yield a map holding only LOADING_DATA_HANDLER=1.
        if (customHeaders.isNullOrEmpty()) {
            finalHeaders = LinkedHashMap()
        }
        finalHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // Requests are serialized through the shared semaphore; the permit is released before emitting
    val model = BaseAPI.requestSemaphore.withPermit {
        // Cookie setup failure aborts before any network call. The collector gets cookiesFailure
        // even after a cached value was emitted.
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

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

        // Statuses 200 through 399 count as success. Others are logged and thrown with the server
        // error text, or "unKnownError" when there is none.
        if (response.statusCode !in 200..399) {
            logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }

        try {
            val model = defaultSerializer.decodeFromString(
                GetLorroVioSeasonResponse.serializer(),
                response.bodyString
            )

            // Storing response body string in cache
            if (cacheId != null && method == Method.Get) {
                // Only GET requests with a cacheId are stored, whatever useCache says. Storing
                // happens after decoding succeeds, so an unparsable body is never cached.
                val urlPath = endpoint.buildUrl(parameters)
                LogHelper.print(
                    tag,
                    "$requestId save on cache response with type: $urlPath id: $cacheId",
                    null
                )
                cache?.storeInCache(response.bodyString, urlPath, cacheId)
            }

            model
        } catch (jsonMappingException: Throwable) {
            // Any throwable from decoding or storing becomes an ApiError with code 1001.
            throw ApiError(jsonMappingException.toString(), 1001)
        }
    }

    // Only emit here if you were not able to emit from cache
    if (!emittedModel) {
        emit(model)
    }
}
