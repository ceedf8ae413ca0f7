/*
 * Builds a cold Flow that runs one HTTP request through BaseAPI and emits at most one value. When
 * caching is enabled and a cache id is given, a cached value is emitted first and the network
 * result is later dropped. Headers are copied from the caller's map and may gain a flag header. A
 * shared semaphore limits concurrent requests; every exit path releases it before the final emit.
 * Status codes outside 200..399 become ApiError, otherwise the body is returned raw, as
 * DefaultResponse, or decoded.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.base.decodeContent

@PublishedApi
internal inline fun <reified T : Any> BaseAPI.requestCampingLottery( endpoint: Endpoint, parameters: List<Any?>, useCache: Boolean, cacheId: String?, customHeaders: Map<String, String>?, shouldHandlingContentDataError: Boolean, tag: String, requestId: String, body: String, dataInputStream: DataPart, method: Method, requireAuthentication: Boolean, connectionTimeout: Int, readTimeout: Int): Flow<T> = flow {
    val url = endpoint.buildUrl(parameters)
    // a cached value is emitted first, the network result then only refreshes the cache
    var emittedFromCache = false
    if (useCache && cacheId != null) {
        cache?.getFromCache<T>(url, cacheId)?.let {
            emittedFromCache = true
            LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
            emit(it)
        }
    }

    var headers: MutableMap<String, String>? = null
    // Copying means the added header never changes the caller's map.
    customHeaders?.let { headers = customHeaders.toMutableMap() }

    // add handling content api header
    if (shouldHandlingContentDataError) {
        // With no custom headers, headers is still null here, so a new map is needed for the flag
        // header to be set.
        if (customHeaders == null || customHeaders.isEmpty()) {
            headers = mutableMapOf()
        }
        headers?.set("LOADING_DATA_HANDLER", "1")
    }

    // From here each path releases the permit exactly once: in one of the two catch blocks or just
    // before the emit.
    BaseAPI.requestSemaphore.acquire()
    val response = try {

        val cookiesConfigured = CookieManager.shared().configureCookiesIfNeeded()
        if (!cookiesConfigured) {
            // Thrown inside the try, so the permit is released before the error leaves the flow.
            throw ApiError.cookiesFailure
        }

        request(
            endpoint = endpoint,
            body = body,
            dataPart = dataInputStream,
            parameters = parameters,
            customHeaders = headers,
            method = method,
            tag = tag,
            requestId = requestId,
            authenticationEnabled = requireAuthentication,
            timeout = connectionTimeout,
            timeoutRead = readTimeout
        )
    } catch (th: Throwable) {
        BaseAPI.requestSemaphore.release()
        throw th
    }

    val responseBody = try {
        // A 302 counts as success, while 404 and 500 take the else branch with the same handling
        // as 400..403.
        when (response.statusCode) {
            in 200..399 -> {
                // success
            }

            in 400..403 -> {
                logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }

            else -> {
                logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }
        }

        // Works only because T is reified; the runtime class picks how the body is turned into T.
        when (T::class) {
            ByteArray::class -> {
                // in this case caching is NOT required
                response.bodyByteArray as T
            }

            DefaultResponse::class -> {
                // No body is read; the DefaultResponse value itself is returned.
                DefaultResponse as T
            }

            else -> {
                try {
                    decodeContent<T>(
                        mapper = mapper,
                        endpoint = endpoint,
                        parameters = parameters,
                        tag = tag,
                        requestId = requestId,
                        cacheId = cacheId,
                        method = method,
                        response = response
                    )
                } catch (e: Throwable) {
                    // Any decode failure, whatever its type, becomes ApiError with code 1001 and
                    // its text as the message.
                    throw ApiError(e.toString(), 1001)
                }
            }
        }
    } catch (th: Throwable) {
        BaseAPI.requestSemaphore.release()
        throw th
    }

    BaseAPI.requestSemaphore.release()
    // Skipped after a cache hit, so a collector receives only one value.
    if (!emittedFromCache) emit(responseBody)
}
