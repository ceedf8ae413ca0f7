/*
 * Fetches a list of TourLottery for an endpoint and emits it into the flow collector, optionally
 * emitting a copy from the cache first. The cached JSON is looked up under the built URL joined to
 * the cache id by an underscore, and if it decodes, it is emitted at once. The network request
 * still runs afterwards under the shared request semaphore, after a cookie check. A decoded
 * 200–399 body is stored for GET requests that have a cache id, and other responses become thrown
 * ApiErrors. The network result is emitted only when nothing came from the cache.
 */
package com.seltalor.r1smobile.api

import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.HttpResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.TourLottery
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer

// ----------- Coroutine (usando FlowCollector dentro del Flow) -----------
internal suspend fun FlowCollector<List<TourLottery>>.requestWithFlowTourLottery(
    endpoint: Endpoint,
    parameters: List<Pair<String, Any?>>,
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
    timeoutRead: Int,
) {
    val url = endpoint.buildUrl(parameters)

    // When this is true the network response is still fetched and may be stored in the cache, but
    // it is not emitted, so the collector gets exactly one list on success.
    var didLoadFromCache = false
    if (useCache && cacheId != null) {
        api.cache?.let { cache ->
            val cachedJson = cache.getFromCache("${url}_$cacheId")
            val responseFromCache = cachedJson?.let {
                try {
                    getDefaultSerializer().decodeFromString(ListSerializer(TourLottery.serializer()), it)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
            }
            if (responseFromCache != null) {
                didLoadFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
                emit(responseFromCache) // emitir con FlowCollector
            }
        }
    }

    // Without the flag, a null customHeaders stays null. With the flag and null or empty headers,
    // a new map is used, e.g. null becomes {LOADING_DATA_HANDLER=1}.
    var defHeaders = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            defHeaders = mutableMapOf()
        }
        defHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // The permit is taken outside the try so the finally releases it exactly once, including when
    // the cookie check or the decoding throws.
    BaseAPI.requestSemaphore.acquire()
    val result = try {
        val cookiesConfigured = CookieManager.shared().configureCookiesIfNeeded()
        if (!cookiesConfigured) throw ApiError.cookiesFailure

        val httpResponse: HttpResponse = api.request(
            endpoint = endpoint,
            body = body,
            dataPart = dataPart,
            parameters = parameters,
            customHeaders = defHeaders,
            method = method,
            tag = tag,
            requestId = requestId,
            authenticationEnabled = authenticationEnabled,
            timeout = timeout,
            timeoutRead = timeoutRead,
        )

        // Any status from 200 through 399 counts as success, so a 304 body is also decoded as a
        // list.
        if (httpResponse.statusCode in 200..399) {
            try {
                val entity = api.mapper.getDefaultSerializer().decodeFromString(
                    ListSerializer(TourLottery.serializer()),
                    httpResponse.bodyString
                )

                if (cacheId != null && method == Method.Get) {
                    val cacheUrl = endpoint.buildUrl(parameters)
                    LogHelper.print(tag, "$requestId save on cache response with type: $cacheUrl id: $cacheId", null)
                    api.cache?.storeInCache(httpResponse.bodyString, cacheUrl, cacheId)
                }

                entity
            } catch (e: Throwable) {
                // Decoding and cache-storing failures both surface as ApiError with status code
                // 1001, so the caller cannot tell them apart by code.
                throw ApiError(message = e.toString(), statusCode = 1001)
            }
        } else {
            api.logError(tag, requestId, httpResponse)
            // Uses the response's error text, or "unKnownError" when it has none.
            throw ApiError(
                message = httpResponse.error ?: "unKnownError",
                statusCode = httpResponse.statusCode
            )
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }

    // The semaphore is released before the network result is emitted
    if (!didLoadFromCache) {
        emit(result)
    }
}
