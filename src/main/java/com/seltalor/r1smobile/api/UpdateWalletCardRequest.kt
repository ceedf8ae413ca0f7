/*
 * Runs one network request for an endpoint as a flow extension and emits one value: a cached copy
 * when useCache and cacheId find one, otherwise the freshly decoded response. The request still
 * runs after a cache hit, so a successful decode can refresh the cache for GET calls. Calls are
 * throttled by the shared BaseAPI.requestSemaphore, which is released on both success and failure.
 * Status codes 200 to 399 yield a result chosen by type T, and any other status is logged and
 * thrown as an ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import com.github.kittinunf.fuel.core.DataPart

/** Requests the endpoint and emits the decoded response, emitting a cached copy first when one is available. */
suspend inline fun <reified T : Any> FlowCollector<T>.updateWalletCardRequest(
    endpoint: Endpoint,
    parameters: List<*>,
    useCache: Boolean,
    cacheId: String?,
    baseAPI: BaseAPI,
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
    // The URL built here is also the cache key, so reads and writes only match when built from the
    // same parameters.
    val url = endpoint.buildUrl(parameters)
    var emittedFromCache = false

    if (useCache) {
        cacheId?.let { id ->
            baseAPI.cache?.let { cache ->
                cache.getFromCache<T>(url, id)?.also { cachedResponse ->
                    emittedFromCache = true
                    LogHelper.print(
                        tag,
                        "$requestId get response from cache with type: $url id: $id",
                        null
                    )
                    emit(cachedResponse)
                }
            }
        }
    }

    var mapHeader = customHeaders?.toMutableMap()

    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            // Null or empty custom headers get a fresh map so the flag can still be added, while
            // non-empty ones keep their mutable copy and leave the caller's map untouched.
            mapHeader = LinkedHashMap()
        }
        mapHeader?.put("LOADING_DATA_HANDLER", "1")
    }

    // Acquired before the cookie check, so that check also counts against the shared limit, and
    // every path below releases it exactly once.
    BaseAPI.requestSemaphore.acquire()
    val result: T = try {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        val response = baseAPI.request(
            endpoint,
            body,
            dataPart,
            parameters,
            mapHeader,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )

        when (response.statusCode) {
            in 200..399 -> {
                when {
                    // Raw bytes and DefaultResponse skip decoding and caching, and only the else
                    // branch decodes JSON.
                    T::class == ByteArray::class -> {
                        response.bodyByteArray as T
                    }

                    T::class == DefaultResponse::class -> {
                        DefaultResponse as T
                    }

                    else -> {
                        try {
                            val result = defaultSerializer.decodeFromString<T>(response.bodyString)

                            // Only decoded GET responses with a cacheId are cached, stored as the
                            // raw body string under the same URL and id used when reading.
                            if (cacheId != null && method == Method.Get) {
                                val url = endpoint.buildUrl(parameters)
                                LogHelper.print(
                                    tag,
                                    "$requestId save on cache response with type: $url id: $cacheId",
                                    null
                                )

                                baseAPI.cache?.storeInCache(response.bodyString, url, cacheId)
                            }

                            result
                        } catch (e: Throwable) {
                            // Any decode failure becomes an ApiError with code 1001, which the
                            // outer catch rethrows after releasing the semaphore.
                            throw (
                                    ApiError(
                                        (e.toString()),
                                        1001
                                    )
                                    )
                        }
                    }
                }
            }

            in 400..403 -> {
                baseAPI.logError(tag, requestId, response)
                // Both error branches log the response and throw with its status code, falling
                // back to unKnownError when no error text is present.
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }

            else -> {
                baseAPI.logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }
        }
    } catch (e: Throwable) {
        BaseAPI.requestSemaphore.release()
        throw e
    }

    BaseAPI.requestSemaphore.release()

    /**
     * A response already emitted from the cache is not emitted again.
     * */
    if (emittedFromCache.not()) {
        // After a cache hit the network result is not emitted, so the collector receives one value
        // per call.
        this.emit(result)
        return
    } else {
        return
    }
}
