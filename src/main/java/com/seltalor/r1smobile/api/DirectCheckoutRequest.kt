/*
 * Performs a network request for an endpoint and emits the decoded result to a flow collector,
 * optionally emitting a cached copy first. Headers are copied and may gain a loading-data flag.
 * The request runs while holding a shared semaphore, and only after cookie setup succeeds.
 * Successful status codes choose a decode path by the reified type, and GET results with a cache
 * id are written back to the cache. Other status codes are logged and thrown as ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import com.github.kittinunf.fuel.core.DataPart
import java.util.LinkedHashMap

suspend inline fun <reified T> BaseAPI.requestDirectCheckout(
    flowCollector: FlowCollector<T>,
    endpoint: Endpoint,
    parameters: List<Any>?,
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
    // The built URL serves as the cache type key for both the lookup here and the later store.
    val typeResponse = endpoint.buildUrl(parameters)
    // Set once a cached value has been emitted, so the network result is not emitted again
    var isSuccess = false
    if (useCache && cacheId != null) {
        // A cache hit is emitted at once, but the network request below still runs afterward.
        cache?.getFromCache<T?>(cacheId, typeResponse)?.let {
            isSuccess = true
            LogHelper.print(
                tag,
                "$requestId get response from cache with type: $typeResponse id: $cacheId",
                null
            )
            flowCollector.emit(it)
        }
    }

    // Copying the map keeps the caller's headers unchanged when the flag is added.
    var customHeadersForRequest = customHeaders?.let { customHeaders.toMutableMap() }
    if (shouldHandlingContentDataError){
        // Null or empty headers get a fresh map, so the flag is set whenever handling is
        // requested.
        if (customHeaders.isNullOrEmpty()) {
            customHeadersForRequest = LinkedHashMap()
        }
        customHeadersForRequest?.let {
            it["LOADING_DATA_HANDLER"] = "1"
        }
    }

    // The release sits in finally, so a cookie, status or decode exception still returns the
    // permit.
    BaseAPI.requestSemaphore.acquire()
    val result = try {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }
        request(
            endpoint,
            body,
            dataPart,
            parameters,
            customHeadersForRequest,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        ).let { response ->
            when {
                // Statuses 200 through 399 count as success; for example, 304 takes this branch.
                response.statusCode in 200..399 -> {
                    if (T::class == ByteArray::class) {
                        response.bodyByteArray as T
                    } else if (T::class == DefaultResponse::class) {
                        // The DefaultResponse value itself is returned, and the body is never
                        // decoded.
                        DefaultResponse as T
                    } else {
                        try {
                            val data = mapper.decodeFromString<T>(response.bodyString)
                            cacheId?.let {
                                // Only GET results are cached, and the raw body string is stored
                                // rather than the decoded value.
                                if (method == Method.Get) {
                                    (endpoint.buildUrl(parameters)).let {
                                        LogHelper.print(
                                            tag,
                                            "$requestId save on cache response with type: $it id: $cacheId",
                                            null
                                        )
                                        cache?.storeInCache(
                                            response.bodyString,
                                            it,
                                            cacheId
                                        )
                                    }
                                }
                            }
                            data
                        } catch (e: Throwable) {
                            // Any throwable from decoding or storing in the cache becomes an
                            // ApiError with code 1001.
                            throw ApiError(e.toString(), 1001)
                        }
                    }
                }

                else -> {
                    logError(tag, requestId, response)
                    throw ApiError(
                        response.error
                            ?: "unKnownError", response.statusCode
                    )
                }
            }
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }

    // After a cache hit the fresh result is not emitted, though it may already have refreshed the
    // cache; errors thrown above skip this line.
    if (!isSuccess) flowCollector.emit(result)
}
