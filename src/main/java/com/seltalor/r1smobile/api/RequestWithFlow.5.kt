package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart

/**
 * Inline and reified so that T::class and getFromCache<T> can see the real type. On success the
 * collector receives exactly one value: the cached one if found, else the server one. Errors are
 * thrown even after a cached value was emitted.
 */
suspend inline fun <reified T : Any> BaseAPI.requestWithFlow(
    flowCollector: FlowCollector<T>,
    endpoint: Endpoint,
    parameters: List<Any?>? = null,
    useCache: Boolean = false,
    cacheId: String? = null,
    customHeaders: Map<String, String>? = null,
    shouldHandlingContentDataError: Boolean = false,
    tag: String,
    requestId: String,
    body: String? = null,
    dataPart: DataPart? = null,
    method: Method,
    authenticationEnabled: Boolean = false,
    timeout: Int = 10000,
    timeoutRead: Int = 10000
) {
    // build the endpoint url
    val urlString = endpoint.buildUrl(parameters)
    // Set when a cached value was emitted. The server response then refreshes the cache only and
    // is not emitted again.
    var hasEmittedFromCache = false
    // try to get from cache first if caching is enabled
    if (useCache && cacheId != null) {
        cache?.let { cache ->
            // build cache key and try to retrieve from cache
            val decoded: T? = cache.getFromCache<T>(urlString, cacheId)
            // if cached data is available, use it immediately
            if (decoded != null) {
                hasEmittedFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $urlString id: $cacheId", null)
                flowCollector.emit(decoded)
            }
        }
    }

    // web request to get the latest data
    var headers = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // Headers is null when customHeaders is null, so a fresh map is needed before adding the
        // flag.
        if (customHeaders.isNullOrEmpty()) {
            headers = mutableMapOf()
        }
        headers?.set("LOADING_DATA_HANDLER", "1")
    }
    // Requests are limited by the shared semaphore. Cookie setup runs inside the permit, before
    // any network call.
    BaseAPI.requestSemaphore.withPermit {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }
        val httpResponse = request(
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
        // parse the response based on success/failure returned
        if (httpResponse.statusCode in 200..399) {
            // success
            val decoded = when (T::class) {
                ByteArray::class -> httpResponse.bodyByteArray as T
                // Returns the DefaultResponse object itself and ignores the body.
                DefaultResponse::class -> DefaultResponse as T
                else -> try {
                    // decode data to object model
                    val result = mapper.decodeToObjectModel<T>(httpResponse.bodyString)
                    // save data to cache based on caching setting
                    if (cacheId != null && method == Method.Get) {
                        // Only GET responses with a cacheId are stored, whether or not useCache is
                        // set. The body is stored only after decoding succeeds, and a storing
                        // failure also becomes error 1001.
                        val cacheUrl = endpoint.buildUrl(parameters)
                        LogHelper.print(tag, "$requestId save on cache response with type: $cacheUrl id: $cacheId", null)
                        // store the raw response from the server (not from cache)
                        cache?.storeInCache(httpResponse.bodyString, cacheUrl, cacheId)
                    }
                    result
                } catch (ex: Throwable) {
                    // decoding or caching error, convert to API error with the serialization error code
                    throw ApiError(ex.toString(), 1001)
                }
            }

            // only send server response if no cache data was already emitted
            if (!hasEmittedFromCache) {
                flowCollector.emit(decoded)
            }
        } else {
            //  log http API error
            logError(tag, requestId, httpResponse)
            // failure, convert to API error and throw
            throw ApiError(
                httpResponse.error ?: "unKnownError",
                httpResponse.statusCode
            )
        }
    }
}
