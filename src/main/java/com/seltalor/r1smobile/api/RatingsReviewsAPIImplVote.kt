/*
 * Fetches one endpoint inside a flow and emits its mapped result, and can emit a cached copy
 * first. The URL built from the endpoint and parameters is the cache lookup key. A hit is emitted
 * at once, but the network call still runs and can refresh the cache. The request runs under the
 * shared BaseAPI semaphore after cookies are configured. Its body then becomes a byte array, the
 * DefaultResponse value or a decoded T, and that result is emitted only if nothing came from the
 * cache.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import com.github.kittinunf.fuel.core.DataPart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit

/**
 * Performs the request to the endpoint and emits the mapped response,
 * emitting the cached response first when one is available
 *
 * @param parameters the parameters for the endpoint (adds them to the uri path, as specified in the endpoint)
 * @param useCache if should use the cache
 */
suspend inline fun <reified T : Any> FlowCollector<T?>.requestWithFlow(
    endpoint: Endpoint,
    parameters: List<Any>?,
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
    val params = endpoint.buildUrl(parameters)
    // Set on a cache hit so the final emit is skipped and collectors get one value, not the cached
    // one followed by the fresh one.
    var didReturnFromCache = false

    // Cache
    if (useCache && cacheId != null) {
        api.cache?.let { cache ->
            var obj = cache.getFromCache<T>(params + "_" + cacheId)
            if (obj != null) {
                didReturnFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $params id: $cacheId", null)
                emit(obj)
            }
        }
    }

    var headers = customHeaders?.toMutableMap()

    if (shouldHandlingContentDataError) {
        // The marker is added to a copy of the caller's map, or to a new map when there are no
        // custom headers. RestClient's interceptor removes it before sending.
        if (customHeaders == null || customHeaders.isEmpty()) {
            headers = mutableMapOf()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    // Limits the number of requests in progress at the same time
    val mappedObject: T = BaseAPI.requestSemaphore.withPermit {
        // Runs while holding the permit, and the request is aborted with ApiError.cookiesFailure
        // before any network call if cookies could not be set.
        val isCookieSaved = CookieManager.shared().configureCookiesIfNeeded()

        if (!isCookieSaved) {
            throw ApiError.cookiesFailure
        }

        val response = api.request(
            endpoint,
            body,
            dataPart,
            parameters, headers, method, tag, requestId, authenticationEnabled, timeout, timeoutRead
        )

        // Any status from 200 to 399 counts as success, so redirect codes are also decoded.
        if (response.statusCode in 200..399) {
            when (T::class) {
                ByteArray::class -> response.bodyByteArray as T
                DefaultResponse::class -> DefaultResponse as T
                else -> try {
                    val result: T = defaultSerializer.decodeFromString(response.bodyString)

                    // Only GET responses with a cacheId are stored, and what is stored is the raw
                    // body string rather than the decoded object.
                    if (cacheId != null && method == Method.Get) {
                        val url = endpoint.buildUrl(parameters)
                        LogHelper.print(tag, "$requestId save on cache response with type: $url id: $cacheId", null)
                        api.cache?.storeInCache(response.bodyString, url, cacheId)
                    }

                    result
                } catch (e: Throwable) {
                    throw ApiError(e.toString(), 1001)
                }
            }
        } else {
            api.logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }
    }

    // With a cache hit, the fresh result is not emitted, though it may already be stored for the
    // next call.
    if (!didReturnFromCache) {
        emit(mappedObject)
    }
}
