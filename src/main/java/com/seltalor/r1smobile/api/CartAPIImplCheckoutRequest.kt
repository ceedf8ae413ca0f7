/*
 * Fetches a checkout response and emits it into a flow, first from the API cache when one is
 * stored and then from the network. Headers are prepared before the call, and the network call
 * runs while holding a permit from the semaphore shared by BaseAPI. Inside the permit the code
 * checks cookies, sends the request, checks the status, decodes the body and may write the body to
 * the cache. When a cached value was already emitted, the network result only refreshes the cache
 * and is not emitted a second time.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.CheckoutResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart

internal suspend fun FlowCollector<CheckoutResponse>.requestCheckoutWithFlow(
    endpoint: Endpoint,
    parameters: List<Any>,
    useCache: Boolean,
    cacheId: String?,
    api: BaseAPI,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String,
    dataPart: DataPart,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
) {
    val url = endpoint.buildUrl(parameters)

    // 1. Cache read
    var cached = false
    // A cache hit is emitted right away, but the network request still runs afterwards.
    if (useCache && cacheId != null) {
        api.cache?.let { cache ->
            cache.getFromCache(url, cacheId, serializer = CheckoutResponse.serializer())?.let {
                LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId")
                cached = true
                emit(it)
            }
        }
    }

    // 2. Headers
    var mutableHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // A non-null but empty customHeaders map is replaced the same way as a null one, so the
        // handler header always has a map to go into.
        if (customHeaders.isNullOrEmpty())
            mutableHeaders = mutableMapOf()
       mutableHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // 3. Requests are serialized through the shared semaphore; the permit is released before emitting
    val decoded: CheckoutResponse = BaseAPI.requestSemaphore.withPermit {
        // 4. Cookie guard
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            // This throws while the permit is held, and withPermit releases it, so no request is
            // sent.
            throw ApiError.cookiesFailure
        }

        // 5. Performs the request
        val response = api.request(
            endpoint        = endpoint,
            body            = body,
            dataPart        = dataPart,
            parameters      = parameters,
            customHeaders   = mutableHeaders,
            method          = method,
            tag             = tag,
            requestId       = requestId,
            authenticationEnabled = authenticationEnabled,
            timeout         = timeout,
            timeoutRead     = timeoutRead
        )

        // 6. Status guard
        when (val code = response.statusCode) {
            in 200..399 -> Unit
            else -> {
                api.logError(tag, requestId, response)
                // A status such as 404 is logged and then thrown with that code, so the flow fails
                // even if a cached value was already emitted.
                throw ApiError(response.error ?: "unKnownError", code)
            }
        }

        // 7. Typed deserialization
        when (CheckoutResponse::class) {
            ByteArray::class      -> response.bodyByteArray   as CheckoutResponse
            DefaultResponse::class -> DefaultResponse          as CheckoutResponse
            else -> try {
                val mapped = api.mapper.decodeFromString(response.bodyString, CheckoutResponse.serializer())

                // 8. Cache write; a failure here is reported like a mapping failure
                if (cacheId != null && method == Method.Get) {
                    // Writing to the cache needs only a cacheId and a GET request, even when
                    // useCache is false, so the next cached read finds this body.
                    val cacheUrl = endpoint.buildUrl(parameters)
                    LogHelper.print(tag, "$requestId save on cache response with type: $cacheUrl id: $cacheId")
                    api.cache?.storeInCache(response.bodyString, cacheUrl, cacheId)
                }
                mapped
            } catch (e: Throwable) {
                // Decode and cache-write failures both become code 1001, with the cause's text as
                // the message.
                throw ApiError(e.toString(), 1001)
            }
        }
    }

    // 9. Emit network result only if not already emitted from cache
    if (!cached) {
        // The cached flag stops a second emission after a cache hit.
        emit(decoded)
    }
}
