/*
 * Fetches a MyPassesResponse for an endpoint and hands it to a flow collector, optionally serving
 * a cached copy first. The cache is read under a key built from the URL and cacheId, and a hit
 * sets the flag that stops the later emit, so the collector gets at most one value. The network
 * call still runs while holding the shared BaseAPI request semaphore, after cookies are
 * configured. A 200–399 body is decoded, and GET responses with a cacheId are written back to the
 * cache. Any other status, a decode failure or a cookie failure is thrown as ApiError, even after
 * a cached value was emitted.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.MyPassesResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import com.github.kittinunf.fuel.core.DataPart

// Emits a cached response first (if any), then performs the request and emits the fresh
// response unless the cached one was already emitted.
suspend fun BaseAPI.passFacilitiesRequest(
    flowCollector: FlowCollector<MyPassesResponse>,
    endpoint: Endpoint,
    parameters: List<String>,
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
    val urlEndpoint = endpoint.buildUrl(parameters)
    // True once a cached response has been emitted
    var cancellableResult = false
    if (useCache) {
        if (cacheId != null) {
            val string = cache?.let {
                    it.getFromCache("${urlEndpoint}_$cacheId")
            }

            // A corrupt or incompatible cached entry is logged and treated as a miss instead of
            // failing the call.
            val cachedPassResponse = string?.let {
                try {
                    defaultSerializer.decodeFromString(MyPassesResponse.serializer(), it)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
            }
            cachedPassResponse?.let {
                cancellableResult = true
                LogHelper.print(tag, "$requestId get response from cache with type: $urlEndpoint id: $cacheId", null)
                flowCollector.emit(cachedPassResponse)
            }
        }
    }
    // The headers are copied, so the caller's map is never changed. With
    // shouldHandlingContentDataError, a null or empty map is replaced and LOADING_DATA_HANDLER=1
    // is added, so null headers become {LOADING_DATA_HANDLER=1}.
    var tempCustomHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            tempCustomHeaders = LinkedHashMap()
        }
        tempCustomHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // The permit is acquired before the try and released in finally, so it is returned even when
    // the request or decoding throws.
    BaseAPI.requestSemaphore.acquire()
    val result: MyPassesResponse = try {
        // If cookies cannot be configured, no request is sent and cookiesFailure is thrown.
        if (CookieManager.shared().configureCookiesIfNeeded()) {
            val response = request(
                endpoint,
                body,
                dataPart,
                parameters,
                tempCustomHeaders,
                method,
                tag,
                requestId,
                authenticationEnabled,
                timeout,
                timeoutRead
            )
            when (response.statusCode) {
                in 200 until 400 -> {
                    val parsedResult: MyPassesResponse = if (MyPassesResponse::class == ByteArray::class) {
                        response.bodyByteArray as MyPassesResponse
                    } else if (MyPassesResponse::class == DefaultResponse::class){
                        DefaultResponse as MyPassesResponse
                    } else {
                        try {
                            // The !! makes a null body throw inside this try, so it surfaces as
                            // ApiError 1001 like any parse error.
                            val decoded = defaultSerializer.decodeFromString(MyPassesResponse.serializer(), response.bodyString!!)
                            // Only successfully decoded GET responses are stored.
                            if (cacheId != null && method == Method.Get) {
                                LogHelper.print(tag, "$requestId save on cache response with type: $urlEndpoint id: $cacheId", null)
                                cache?.let {
                                    it.storeInCache(response.bodyString, urlEndpoint, cacheId)
                                }
                            }
                            decoded
                        }
                        catch (err: Throwable) {
                            throw ApiError(message = "$err", statusCode = 1001)
                        }
                    }
                    parsedResult
                }
                in 400 until 404 -> {
                    // The response's error text, or a fallback, is thrown along with the HTTP
                    // status code.
                    logError(tag,requestId,response)
                    throw ApiError(message = response.error ?: "unKnownError", statusCode = response.statusCode)
                }
                else -> {
                    logError(tag,requestId,response)
                    throw ApiError(message = response.error ?: "unKnownError", statusCode = response.statusCode)
                }
            }
        } else {
            throw ApiError.cookiesFailure
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }

    // This is reached only if the request succeeded. After a cache hit, the fresh result is
    // dropped, although it was still fetched and possibly cached.
    if (!cancellableResult) {
        flowCollector.emit(result)
    }
}
