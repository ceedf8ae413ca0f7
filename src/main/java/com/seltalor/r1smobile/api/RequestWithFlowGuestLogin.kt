/*
 * Fetches an account token as a cold flow: when caching is enabled and a cached copy is found, it
 * is emitted first, and the network request then runs anyway under the shared request semaphore. A
 * successful response is decoded, stored in the cache for GET requests with a cache id, and
 * emitted only if nothing came from the cache. Failures reach the collector as ApiError
 * exceptions, even after a cached value was emitted.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.AccountTokenResponse
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.github.kittinunf.fuel.core.DataPart

/**
 * Inline extension on BaseAPI; nothing runs until the returned flow is collected, and each
 * collection repeats the cache lookup and the request.
 */
internal inline fun BaseAPI.requestWithFlowGuestLogin(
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
): Flow<AccountTokenResponse> = flow {
    var responseFromCache = false
    val urlForCache = endpoint.buildUrl(parameters)

    // Check cache first if enabled
    if (useCache && cacheId != null) {
        // A miss or a null cache leaves responseFromCache false, so the network result is emitted
        // instead.
        cache?.getFromCache<AccountTokenResponse>(type = urlForCache, resId = cacheId)?.let { cachedResponse ->
            responseFromCache = true
            LogHelper.print(
                tag = tag,
                message = "$requestId get response from cache with type: $urlForCache id: $cacheId",
                null
            )
            emit(cachedResponse)
        }
    }

    // Copies the caller's headers rather than changing them, then adds the loading-data flag. For
    // example, null custom headers with the flag on give {LOADING_DATA_HANDLER=1}, while null
    // headers with the flag off stay null.
    val headers = customHeaders?.toMutableMap()
        ?.also {
            if (shouldHandlingContentDataError) {
                it["LOADING_DATA_HANDLER"] = "1"
            }
        } ?: if (shouldHandlingContentDataError) {
        mutableMapOf("LOADING_DATA_HANDLER" to "1")
    } else null

    // The semaphore limits concurrent API calls; every acquire() is paired with one release().
    BaseAPI.requestSemaphore.acquire()
    val result = try {
        // Runs inside the try so that a cookie failure still reaches finally and releases the
        // semaphore.
        val cookiesConfigured = CookieManager.shared().configureCookiesIfNeeded()
        if (!cookiesConfigured) {
            throw ApiError.cookiesFailure
        }

        // Proceed with the actual network request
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

        // Handle successful response (2xx/3xx status codes)
        if (response.statusCode in 200..399) {
            try {
                val decoded = defaultSerializer.decodeFromString(
                    string = response.bodyString,
                    deserializer = AccountTokenResponse.serializer()
                )

                // After successful network response, send to cache if necessary
                if (cacheId != null) {
                    // Storing depends only on cacheId and method, not on useCache, so a GET with
                    // useCache false still writes the cache, and on a cache hit the fresh body
                    // overwrites the entry.
                    when (method) {
                        Method.Get -> {
                            val urlForCache = endpoint.buildUrl(parameters)
                            LogHelper.print(
                                tag = tag,
                                message = "$requestId save on cache response with type: $urlForCache id: $cacheId",
                                null
                            )
                            cache?.storeInCache(
                                json = response.bodyString,
                                type = urlForCache,
                                resId = cacheId
                            )
                        }

                        else -> Unit
                    }
                }
                decoded
            } catch (error: Throwable) {
                // Any failure while decoding or caching is rethrown as a decoding ApiError
                throw ApiError(message = error.toString(), statusCode = 1001)
            }
        } else {
            // Handle error response
            logError(tag, requestId, response)
            // A non-success code, for example 404, ends the flow with that status code, and a
            // missing error text becomes "unKnownError".
            throw ApiError(
                message = response.error ?: "unKnownError",
                statusCode = response.statusCode
            )
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }

    // Emit the network response unless a cached one was already emitted
    if (!responseFromCache) {
        // On a cache hit the request still ran and refreshed the cache, but its decoded value is
        // dropped here.
        emit(result)
    }
}
