/*
 * Loads a venue's monthly availability summary into a flow. It may first emit a cached copy, then
 * always runs the network request while holding the shared BaseAPI semaphore. A successful body is
 * decoded, stored in the cache for GET calls, and emitted only if no cached value went out. The
 * collector therefore receives at most one value.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.GetVenueMonthlyAvailabilitySummaryResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.serializer
import com.github.kittinunf.fuel.core.DataPart

internal suspend inline fun <reified T> FlowCollector<T>.requestMonthlyAvailability(
    api: BaseAPI,
    endpoint: Endpoint,
    parameters: List<Any?>,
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
    val urlString = endpoint.buildUrl(parameters)
    // Set once a cached value has been emitted; it later stops the fresh result from being emitted
    // too.
    var isResponseFromCache = false

    if (useCache && cacheId != null) {
        api.cache?.let { cache ->
            val cachedJson = cache.getFromCache("${urlString}_$cacheId")
            // Cached JSON that fails to decode is logged and treated as a cache miss.
            val cachedResponse = cachedJson?.let {
                try {
                    defaultSerializer.decodeFromString(
                        serializer<GetVenueMonthlyAvailabilitySummaryResponse>(),
                        it,
                    )
                } catch (e: Exception) {
                    LogHelper.print(
                        "SerializationError",
                        "Cache.getFromCache(obj) - $e"
                    )
                    null
                }
            }
            cachedResponse?.let {
                isResponseFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $urlString id: $cacheId", null)
                // The request below still runs after this emit, so the cache can be refreshed.
                this@requestMonthlyAvailability.emit(it as T)
            }
        }
    }

    // Copies the caller's headers rather than editing them. With no custom headers and the flag
    // set, this gives a one-entry map. With neither, it gives null.
    val finalHeaders = customHeaders?.toMutableMap()?.apply {
        if (shouldHandlingContentDataError) {
            this["LOADING_DATA_HANDLER"] = "1"
        }
    } ?: if (shouldHandlingContentDataError) {
        mutableMapOf<String, String>().apply { this["LOADING_DATA_HANDLER"] = "1" }
    } else {
        null
    }

    // Acquired before the try, so each path releases exactly once: the catch releases then
    // rethrows, and success releases after the try.
    BaseAPI.requestSemaphore.acquire()
    
    val parsedResult: T = try {
        val success = CookieManager.shared().configureCookiesIfNeeded()
        if (!success) throw ApiError.cookiesFailure

        val response = api.request(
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

        // Any 3xx status also counts as success. Otherwise the response's error text becomes the
        // ApiError, with "unKnownError" used when there is none.
        if (response.statusCode !in 200..399) {
            api.logError(tag, requestId, response)
            throw response.error?.let { ApiError(it, response.statusCode) } 
                   ?: ApiError("unKnownError", response.statusCode)
        }

        // Raw bytes and the empty default response bypass JSON decoding
        when (T::class) {
            ByteArray::class -> response.bodyByteArray as T
            DefaultResponse::class -> DefaultResponse as T
            else -> try {
                val bodyString = response.bodyString
                // The body is always decoded as the summary type, whatever T is, then cast to T.
                val decodeSuccess = defaultSerializer.decodeFromString(
                    serializer<GetVenueMonthlyAvailabilitySummaryResponse>(),
                    bodyString,
                )
                // Storing depends on cacheId and GET only, not on useCache.
                if (cacheId != null && method == Method.Get) {
                    val cacheUrl = endpoint.buildUrl(parameters)
                    LogHelper.print(tag, "$requestId save on cache response with type: $cacheUrl id: $cacheId", null)
                    api.cache?.storeInCache(response.bodyString, cacheUrl, cacheId)
                }
                decodeSuccess as T
            } catch (e: Throwable) {
                // Decode and cache-store failures both become ApiError code 1001.
                throw ApiError(e.toString(), 1001)
            }
        }
    } catch (e: Throwable) {
        BaseAPI.requestSemaphore.release()
        throw e
    }

    BaseAPI.requestSemaphore.release()

    if (!isResponseFromCache) {
        this.emit(parsedResult)
    }
}
