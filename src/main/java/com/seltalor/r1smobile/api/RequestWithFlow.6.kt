package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.PRSCheckoutResponse
import com.seltalor.r1smobile.utilities.LogHelper
import com.github.kittinunf.fuel.core.DataPart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import java.util.LinkedHashMap

suspend fun FlowCollector<PRSCheckoutResponse>.requestWithFlow(
    endpoint: Endpoint,
    parameters: List<String?>?,
    useCache: Boolean,
    cacheId: String?,
    api: BaseAPI,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String?,
    dataPart: DataPart?,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int) {
    val typeId = endpoint.buildUrl(parameters)
    // A cached response is emitted first; the network result is then only emitted if nothing came from the cache.
    var didEmit = false
    if (useCache && cacheId != null) {
        api.cache?.getFromCache<PRSCheckoutResponse>(typeId, cacheId)?.let { cache ->
            didEmit = true
            LogHelper.print(tag, "$requestId get response from cache with type: $typeId id: $cacheId", null)
            emit(cache)
        }
    }

    var headers = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // When customHeaders is null, headers is null too, so a new map is needed for the flag to
        // be added.
        if (customHeaders.isNullOrEmpty()) headers = LinkedHashMap()
        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    // The permit caps how many requests run at once. Cookies are configured inside it, so a cookie
    // failure throws before any request is sent.
    val result = BaseAPI.requestSemaphore.withPermit {
        if (!CookieManager.shared().configureCookiesIfNeeded()) throw ApiError.cookiesFailure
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

        // 3xx statuses are handled as success.
        when (response.statusCode) {
            in 200..399 -> {
                runCatching {
                    // The cache is written only after the body maps successfully, and only for GET
                    // requests.
                    api.mapper.map<PRSCheckoutResponse>(response.bodyString).also {
                        if (cacheId != null && method == Method.Get) {
                            val type = endpoint.buildUrl(parameters)
                            LogHelper.print(tag, "$requestId save on cache response with type: $type id: $cacheId", null)
                            api.cache?.storeInCache(
                                response.bodyString,
                                type,
                                cacheId
                            )
                        }
                    }
                }.getOrElse {
                    // A body that fails to map is reported with code 1001.
                    throw ApiError(
                        it.toString(),
                        1001
                    )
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

    // The request above still runs and refreshes the cache after a cache hit, but only one value
    // is ever emitted. Errors from the request are thrown even when a cached value was already
    // emitted.
    if (!didEmit) {
        emit(result)
    }
}
