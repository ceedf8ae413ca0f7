package com.seltalor.r1smobile.api

import kotlinx.coroutines.flow.FlowCollector
import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.Gateway
import com.seltalor.r1smobile.utilities.LogHelper

/**
 * Emits exactly one Gateway: the cached one when a cache hit exists, otherwise the network one.
 * Errors are thrown to the collector, even after a cached value was emitted.
 */
internal suspend fun FlowCollector<Gateway>.requestGateway(
    endpoint: Endpoint,
    parameters: List<Any?>,
    useCache: Boolean,
    cacheId: String?,
    apiInstance: BaseAPI,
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
    // Set when a cached response was already emitted; the request still runs to refresh the cache
    var fromCache = false
    if (useCache && cacheId != null) {
        val cache = apiInstance.cache
        if (cache != null) {
            // The cache key is the full URL plus "_" plus cacheId, the same pair passed to
            // storeInCache below.
            val cachedString = cache.get("${fullUrl}_$cacheId")
            val cached = if (cachedString != null) {
                try {
                    // An unreadable cached entry is logged and treated as a miss, so the request
                    // still runs.
                    defaultSerializer.decodeFromString(Gateway.serializer(), cachedString)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
            } else {
                null
            }
            if (cached != null) {
                fromCache = true
                LogHelper.print(
                    tag,
                    "$requestId get response from cache with type: $fullUrl id: $cacheId",
                    null
                )
                emit(cached)
            }
        }
    }

    var headers = customHeaders?.toMutableMap()

    // Check if should add LOADING DATA HANDLER
    if (
        shouldHandlingContentDataError
    ) {
        // A non-empty customHeaders is copied by toMutableMap, so adding the handler header never
        // changes the caller's map.
        if (
            customHeaders.isNullOrEmpty()
        ) {
            headers = mutableMapOf()
        }

        headers?.put(
            "LOADING_DATA_HANDLER", "1"
        )
    }



    // Do the request
    BaseAPI.requestSemaphore.acquire()
    val responseObj: Gateway
    // Acquire stays outside the try so that only an acquired permit is released. The finally
    // releases it on every error thrown below.
    try {
        //1. Check if need to set cookies and configure them if needed
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }
        //2. Do the request
        val response = apiInstance.request(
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
            timeoutRead,
        )

        // Validate if there was a succes request
        val statusCode = response.statusCode
        // 3xx codes count as success here.
        if (statusCode !in 200..399) {
            // Status code not valid.

            // Log error
            apiInstance.logError(tag, requestId, response)

            // Throw the failure
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }

        // Check if it was data.
        responseObj = when (Gateway::class) {
            ByteArray::class -> {
                response.bodyByteArray as Gateway
            }
            DefaultResponse::class -> {
                DefaultResponse as Gateway
            }
            else -> {
                // The cache is written only after the body decodes, so an undecodable body is
                // never stored. The write happens for any GET with a cacheId, even when useCache
                // is false. Any failure here becomes ApiError code 1001.
                try {
                    val serialized = defaultSerializer.decodeFromString(
                        Gateway.serializer(),
                        response.bodyString,
                    )

                    // Save on cache if need to
                    if (cacheId != null && method == Method.Get) {
                        // Generate url
                        val url = endpoint.buildUrl(parameters)

                        // Log that we are refreshing the cache
                        LogHelper.print(
                            tag,
                            "$requestId save on cache response with type: $url id: $cacheId",
                            null
                        )

                        // Save on cache.
                        apiInstance.cache?.storeInCache(
                            response.bodyString,
                            url,
                            cacheId,
                        )
                    }
                    serialized
                } catch (ex: Throwable) {
                    // Create a generic error
                    throw ApiError(ex.toString(), 1001)
                }
            }
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }

    // Emit the response unless the cached one was already emitted
    if (!fromCache) {
        emit(responseObj)
    }

}
