/*
 * Loads a ToursByGateway from an endpoint into a flow. It first emits a cached copy if one exists,
 * then still makes the network request and emits the decoded body only when nothing came from the
 * cache. Requests wait on a shared semaphore, and cookies must be set up before the call.
 * Successful GET responses are written back to the cache under the URL and cacheId.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.ToursByGateway
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart

internal suspend inline fun FlowCollector<ToursByGateway>.requestTorsaTiaTours(
    endpoint: Endpoint,
    parameters: List<Any?>,
    useCache: Boolean,
    cacheId: String?,
    api: BaseAPI,
    customHeaders: Map<String, String?>?,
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
    val url = endpoint.buildUrl(parameters)
    var isResultFromCache = false
    // The cache is read only when caching is requested and a cacheId is given; a hit sets the flag
    // that suppresses the second emission at the end.
    if (useCache && cacheId != null) {
        api.cache?.let { cache ->
            cache.getFromCache(url, cacheId, ToursByGateway.serializer())?.let { result ->
                isResultFromCache = true
                LogHelper.print(
                    tag,
                    "$requestId get response from cache with type: $url id: $cacheId",
                    null
                )
                emit(result)
            }
        }
    }
    // Custom headers are copied into a mutable map. With no custom headers, an empty map is made
    // only when the loading marker must be added; otherwise headers stay null.
    val headers =
        customHeaders?.toMutableMap() ?: if (shouldHandlingContentDataError) mutableMapOf() else null
    if (shouldHandlingContentDataError) {
        headers?.put(
            "LOADING_DATA_HANDLER",
            "1"
        )
    }
    // Requests share one semaphore; the permit is released before emitting
    val result = BaseAPI.requestSemaphore.withPermit {
        // Cookie setup runs while holding the permit, so a failure throws before any request is
        // sent.
        val cookieReady = CookieManager.shared().configureCookiesIfNeeded()
        if (!cookieReady) {
            throw ApiError.cookiesFailure
        }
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
        // Any 2xx or 3xx status counts as success. Other statuses are logged and thrown with their
        // status code, using "unKnownError" when no error text exists.
        if (response.statusCode in 200..399) {
            when (ToursByGateway::class) {
                DefaultResponse::class ->
                    DefaultResponse as ToursByGateway

                ByteArray::class ->
                    response.bodyByteArray as ToursByGateway

                else -> {
                    // Any decoding failure becomes ApiError code 1001, so the cache is written
                    // only after the body decodes.
                    try {
                        getDefaultSerializer().decodeFromString(
                            ToursByGateway.serializer(),
                            response.bodyString
                        ).also { result ->
                            if (cacheId != null && method == Method.Get) {
                                // The key is rebuilt from the same parameters as the read URL, and
                                // the raw body string is stored rather than the decoded object.
                                endpoint.buildUrl(parameters).also { key ->
                                    LogHelper.print(
                                        tag,
                                        "$requestId save on cache response with type: $key id: $cacheId",
                                        null
                                    )
                                    api.cache?.storeInCache(response.bodyString, key, cacheId)
                                }
                            }
                        }
                    } catch (error: Throwable) {
                        throw ApiError(error.toString(), 1001)
                    }
                }
            }
        } else {
            api.logError(tag, requestId, response)
            throw ApiError(
                response.error ?: "unKnownError",
                response.statusCode
            )
        }
    }
    // After a cache hit, the network result only refreshes the cache and is not emitted again.
    if (!isResultFromCache) {
        emit(result)
    }
}
