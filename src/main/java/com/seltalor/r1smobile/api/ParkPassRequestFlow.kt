/*
 * Emits facility passes to a flow: it emits a cached copy first when caching is on and a readable
 * entry exists, then it makes a network request. The request runs while holding BaseAPI's shared
 * semaphore and only after cookies are configured. A 200–399 response is decoded and, for a GET
 * with a cacheId, its body is stored in the cache. The network result is emitted only when nothing
 * came from the cache, so a collector gets at most one value. Failures still throw ApiError, even
 * after a cached value was emitted.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.FacilityPassesResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import com.github.kittinunf.fuel.core.DataPart

suspend fun FlowCollector<FacilityPassesResponse>.requestPasses(
    endpoint: Endpoint,
    parameters: List<Any>,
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

    // The built URL serves as the cache key prefix and appears in log lines, so identical
    // parameters map to the same cache entry.
    val urlEndpoint = endpoint.buildUrl(parameters)

    var serialized: FacilityPassesResponse? = null

    var hasCache = false
    // Emit the cached response first, if there is one
    if(useCache && cacheId != null){
        val cache = api.cache
        if (cache != null) {
            // The lookup key joins URL and id with an underscore, e.g. "<url>_42" for cacheId
            // "42".
            val data = cache.get("${urlEndpoint}_$cacheId")

            val cacheResponse = if (data != null) {
                serialized = try {
                    defaultSerializer.decodeFromString<FacilityPassesResponse>(FacilityPassesResponse.serializer(),
                        data)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
                serialized
            } else null
            if (cacheResponse != null) {
                hasCache = true
                LogHelper.print(
                    tag,
                    "$requestId get response from cache with type: $urlEndpoint id: $cacheId",
                    null
                )
                emit(cacheResponse)
            }
        }
    }

    var newHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()

    if(shouldHandlingContentDataError){
        // An empty but non-null header map is replaced too; either way the marker header below is
        // then the only added entry.
        if (customHeaders.isNullOrEmpty()) {
            newHeaders = mutableMapOf<String,String>()
        }
        newHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // The acquire sits outside the try, so release runs only after a successful acquire.
    BaseAPI.requestSemaphore.acquire()

    try {
         val hasCookies = CookieManager.shared().configureCookiesIfNeeded()
        // Fail when the cookies could not be configured
        if (!hasCookies) {
            throw ApiError.cookiesFailure
        }
        val response = api.request(endpoint = endpoint,
            body = body,
            dataPart = dataPart,
            parameters = parameters,
            customHeaders = newHeaders,
            method = method,
            requestId = requestId,
            tag = tag,
            authenticationEnabled = authenticationEnabled,
            timeout = timeout,
            timeoutRead = timeoutRead)


        val statusCode = response.statusCode
        // Redirect codes up to 399 count as success and go on to decoding.
        if ((statusCode in 200..399)) {
            // SERIALIZE RESPONSE
            serialized = try {
                val responseBody = response.bodyString
                val result = defaultSerializer.decodeFromString<FacilityPassesResponse>(FacilityPassesResponse.serializer(), responseBody)

                if (cacheId != null && method == Method.Get) {
                    LogHelper.print(
                        tag,
                        "$requestId save on cache response with type: $urlEndpoint id: $cacheId",
                        null
                    )
                    api.cache?.storeInCache(response.bodyString, urlEndpoint, cacheId)
                }
                result
            } catch (e: Throwable) {
                // A failure while decoding or storing in the cache ends up here and becomes error
                // code 1001.
                throw ApiError(e.toString(), 1001)
            }
        } else {
            api.logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }

    // When a cached value was emitted, the fresh response has still refreshed the cache but is not
    // emitted again.
    if (!hasCache) {
        serialized?.let { emit(it) }
    }

}
