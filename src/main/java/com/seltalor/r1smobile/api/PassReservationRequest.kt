/*
 * Builds a cold Flow that loads a pass reservation. When caching is requested and a decodable
 * cached copy exists, that copy is emitted first; the network request then runs under BaseAPI's
 * shared semaphore, but only after cookies are configured. Error statuses and decode failures are
 * thrown as ApiError. On success the collector receives one value: the cached copy if one was
 * emitted, otherwise the fresh one.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.ReservationPassResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString
import com.github.kittinunf.fuel.core.DataPart

internal fun BaseAPI.requestPassReservation(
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
): Flow<ReservationPassResponse> = flow {
    val targetUrl = endpoint.buildUrl(parameters)
    var hasEmittedCache = false

    if (useCache && cacheId != null) {
        // The cache key joins the built URL and cacheId with an underscore, e.g. "<url>_42".
        val cachedJson = cache?.getFromCache("${targetUrl}_$cacheId")
        val cachedObj = cachedJson?.let {
            try {
                defaultSerializer.decodeFromString<ReservationPassResponse>(it)
            } catch (e: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                null
            }
        }

        if (cachedObj != null) {
            hasEmittedCache = true
            LogHelper.print(tag, "$requestId get response from cache with type: $targetUrl id: $cacheId", null)
            emit(cachedObj)
        }
    }

    // Headers stay null when no custom headers are given and the data-error flag is off.
    var headers = customHeaders?.toMutableMap()

    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            headers = mutableMapOf<String, String>()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    // Network requests are serialized through a shared semaphore
    BaseAPI.requestSemaphore.acquire()

    // The finally block releases the permit on every throw, including the cookie failure, so later
    // requests are not blocked.
    val result = try {
        val areCookiesConfigured = CookieManager.shared().configureCookiesIfNeeded()
        if (!areCookiesConfigured) {
            throw ApiError.cookiesFailure
        }

        val response = request(
            endpoint = endpoint,
            body = body,
            dataPart = dataPart,
            parameters = parameters,
            customHeaders = headers,
            method = method,
            tag = tag,
            requestId = requestId,
            authenticationEnabled = authenticationEnabled,
            timeout = timeout,
            timeoutRead = timeoutRead
        )

        // For example, 304 counts as success and is decoded, while 404 throws ApiError(..., 404),
        // using "unKnownError" when the response has no error text.
        if (response.statusCode !in 200..399) {
            logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        } else {
            try {
                val responseSerialized = defaultSerializer.decodeFromString<ReservationPassResponse>(response.bodyString)
                // Only GET responses are stored. They are stored even when a cached copy was
                // already emitted, which refreshes the entry for the next call.
                if (cacheId != null && method == Method.Get) {
                    val URL = endpoint.buildUrl(parameters)
                    LogHelper.print(tag, "$requestId save on cache response with type: $URL id: $cacheId", null)
                    cache?.storeInCache(response.bodyString, URL, cacheId)
                }
                responseSerialized
            } catch (e: Throwable) {
                // Throwable also covers failures thrown by storeInCache, so they surface as code
                // 1001 too.
                throw ApiError(e.toString(), 1001)
            }
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }

    // A cached result was already delivered, so the fresh one is not emitted
    if (!hasEmittedCache) {
        emit(result)
    }
}
