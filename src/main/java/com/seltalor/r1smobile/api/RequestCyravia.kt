/*
 * Fetches a GetCyraviaResponse into a flow collector, optionally emitting a cached copy before the
 * network request. Cache lookup runs only when useCache is set, cacheId is non-null and the api
 * has a cache. The network call runs under the shared BaseAPI.requestSemaphore and only after
 * cookies are configured. A decoded 200–399 body from a GET with a cacheId is written back to the
 * cache. The network result is emitted only when nothing came from the cache, so a cache hit still
 * triggers a request that refreshes the stored copy.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.GetCyraviaResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import com.github.kittinunf.fuel.core.DataPart
import kotlin.reflect.KClass

@Throws(ApiError::class)
internal suspend inline fun FlowCollector<GetCyraviaResponse>.requestCyravia(
    endpoint: Endpoint,
    parameters: List<String>,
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
    // The same URL prefixes the cache key, so url "a/b" with id "7" reads key "a/b_7".
    val url = endpoint.buildUrl(parameters)
    var isResponseFromCache = false

    // If use cache first, verify data in the cache
    if (useCache) {
        cacheId?.let { id ->
            api.cache?.let { cacheManager ->
                val cacheModel = cacheManager.getFromCache("${url}_$id")
                val fromCache = cacheModel?.let { cache ->
                    try {
                        // A body that fails to decode is logged and treated as a miss, so the
                        // network result will be emitted instead.
                        getDefaultSerializer().decodeFromString(GetCyraviaResponse.serializer(), cache)
                    } catch (exception: Exception) {
                        LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $exception")
                        null
                    }
                }
                // On a hit the cached value is emitted at once, and the flag suppresses the later
                // emit of the network result.
                fromCache?.let { cached ->
                    isResponseFromCache = true
                    LogHelper.print(tag, "$requestId get response from cache with type: $url id: $id", null)
                    emit(cached)
                }
            }
        }
    }

    // With content-data handling on, a null or empty header map becomes an empty mutable map and
    // "LOADING_DATA_HANDLER" is set to "1". Otherwise the headers are copied, or stay null.
    val requestCustomHeader: MutableMap<String, String>? = if (shouldHandlingContentDataError) {
        (if (customHeaders.isNullOrEmpty()) emptyMap() else customHeaders)
            ?.toMutableMap()
            ?.apply { put("LOADING_DATA_HANDLER", "1") }
    } else {
        customHeaders?.toMutableMap()
    }

    // acquiring a lock for API calls
    BaseAPI.requestSemaphore.acquire()
    // The permit is taken before the try, and the finally block returns it on success and on every
    // thrown error.
    val result = try {
        // If cookie setup fails, ApiError.cookiesFailure is thrown before any request is sent.
        val cookiesConfigured = CookieManager.shared().configureCookiesIfNeeded()
        val res = if (cookiesConfigured) {
            api.request(
                endpoint = endpoint,
                body = body,
                dataPart = dataPart,
                parameters = parameters,
                customHeaders = requestCustomHeader,
                method = method,
                tag = tag,
                requestId = requestId,
                authenticationEnabled = authenticationEnabled,
                timeout = timeout,
                timeoutRead = timeoutRead,
            )
        } else {
            throw ApiError.cookiesFailure
        }

        // Redirect codes in 300–399 are treated as success and decoded like a 200.
        when (res.statusCode) {
            in 200..399 -> {
                val responseType: KClass<*> = GetCyraviaResponse::class
                when (responseType) {
                    ByteArray::class -> res.bodyByteArray as GetCyraviaResponse
                    DefaultResponse::class -> DefaultResponse as GetCyraviaResponse
                    else -> try {
                        // The catch also covers the cache write, so any failure there or in
                        // decoding becomes ApiError code 1001.
                        val response = getDefaultSerializer().decodeFromString(
                            GetCyraviaResponse.serializer(),
                            res.bodyString
                        )

                        // Saving response to cache
                        if (cacheId != null && method == Method.Get) {
                            // The raw body string is stored, which is the form the cache lookup
                            // above decodes again.
                            val cacheUrl = endpoint.buildUrl(parameters)
                            LogHelper.print(tag, "$requestId save on cache response with type: $cacheUrl id: $cacheId", null)
                            api.cache?.storeInCache(res.bodyString, cacheUrl, cacheId)
                        }
                        response
                    } catch (exception: Throwable) {
                        // Exception when creating the response object
                        throw ApiError(exception.toString(), 1001)
                    }
                }
            }
            // Error response
            else -> {
                api.logError(tag, requestId, res)
                // A 404 without an error text, for example, throws ApiError("unKnownError", 404)
                // after logging.
                throw ApiError(res.error ?: "unKnownError", res.statusCode)
            }
        }
    } finally {
        // releasing the semaphore lock
        BaseAPI.requestSemaphore.release()
    }

    // A failed request throws before this point, so nothing is emitted for it even when no cached
    // value was sent.
    if (!isResponseFromCache) {
        emit(result)
    }
}
