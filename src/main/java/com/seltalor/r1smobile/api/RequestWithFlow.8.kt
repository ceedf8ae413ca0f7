package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.utilities.LogHelper
import com.github.kittinunf.fuel.core.DataPart
import kotlinx.coroutines.flow.flow

internal fun BaseAPI.requestWithFlow(
    endpoint: Endpoint,
    parameters: List<Any>,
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
) = flow {
    val url = endpoint.buildUrl(parameters)
    var isCacheUsed = false

    if (useCache && cacheId != null) {
        val cachedText = cache?.getFromCache("${url}_$cacheId")
        val cached : List<ReservationBase>? = cachedText?.let {
            try {
                getDefaultSerializer().decodeFromString<List<ReservationBase>>(it)
            } catch (e: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                null
            }
        }
        if (cached != null) {
            isCacheUsed = true
            LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
            emit(cached)
        }
    }

    var headers = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // A fresh map is made when no custom headers were passed.
        if (headers.isNullOrEmpty()) headers = LinkedHashMap()
        headers["LOADING_DATA_HANDLER"] = "1"
    }

    // The semaphore is released before the result is emitted
    BaseAPI.requestSemaphore.acquire()
    val decoded = try {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        val response = request(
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

        // Any status from 200 to 399 is accepted, so redirects count as success.
        if (response.statusCode < 200 || response.statusCode >= 400) {
            logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }

        // Decode or cache-store failures are rethrown as ApiError with code 1001.
        runCatching {
            val result = getDefaultSerializer().decodeFromString<List<ReservationBase>>(response.bodyString)

            if (cacheId != null && method == Method.Get) {
                val cacheKey = endpoint.buildUrl(parameters)
                LogHelper.print(tag, "$requestId save on cache response with type: $cacheKey id: $cacheId", null)
                cache?.storeInCache(response.bodyString, cacheKey, cacheId)
            }
            result
        }.getOrElse { throw ApiError(it.toString(), 1001) }
    } finally {
        // Runs in finally so the permit is returned even when cookie setup, the status check or
        // decoding throws.
        BaseAPI.requestSemaphore.release()
    }

    // When the cached value was already emitted, the fresh response is not emitted. The network
    // request still runs so it can refresh the cache, but the collector gets only one value.
    if (!isCacheUsed) {
        emit(decoded)
    }
}
