package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.GetPermitResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart

/**
 * Emits at most one value: the cached response when one is found and decodes, otherwise the
 * network response. The network request runs in both cases.
 */
fun BaseAPI.requestWithFlow(
    endpoint: Endpoint,
    parameters: List<Any?>,
    useCache: Boolean,
    cacheId: String?,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String?,
    dataPart: DataPart,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
): Flow<GetPermitResponse> = flow {

    val url = endpoint.buildUrl(parameters)

    var emittedFromCache = false

    if (useCache && cacheId != null) {
        val cache = this@requestWithFlow.cache
        if (cache != null) {
            val cacheData = cache.getFromCache("${url}_$cacheId")

            // A cached entry that fails to decode is logged and treated as a cache miss.
            val cacheObject: GetPermitResponse? = cacheData?.let { json ->
                try {
                    defaultSerializer.decodeFromString(GetPermitResponse.serializer(), json)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
            }

            if (cacheObject != null) {
                emittedFromCache = true

                LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)

                emit(cacheObject)
            }
        }
    }

    var headers = customHeaders?.toMutableMap()

    if (shouldHandlingContentDataError) {
        // A null or empty header map is replaced by a new one so the flag header can be added.
        if (customHeaders.isNullOrEmpty()) {
            headers = mutableMapOf()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    // Cookie setup and the request both run while holding a permit, so they count against the
    // shared request limit.
    val apiResult = BaseAPI.requestSemaphore.withPermit {

        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        val requestResult = request(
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

        // Redirect codes up to 399 count as success; any other status throws with its code.
        if (requestResult.statusCode !in 200..399) {
            logError(tag, requestId, requestResult)
            throw ApiError(requestResult.error ?: "unKnownError", requestResult.statusCode)
        }

        try {

            val decoded = defaultSerializer
                .decodeFromString(
                    GetPermitResponse.serializer(),
                    requestResult.bodyString
                )

            // Only GET responses with a cacheId are stored, even when useCache is false.
            if (cacheId != null && method == Method.Get) {

                val builtUrl = endpoint.buildUrl(parameters)

                LogHelper.print(tag, "$requestId save on cache response with type: $builtUrl id: $cacheId", null)

                cache?.storeInCache(requestResult.bodyString, builtUrl, cacheId)
            }

            decoded
        } catch (t: Throwable) {
            throw ApiError(t.toString(), 1001)
        }
    }
    // A cached response was already emitted; the network result only refreshes the cache.
    if (!emittedFromCache) {
        emit(apiResult)
    }
}
