/*
 * Builds a cold Flow of GetCampsiteResponse that can first emit a cached copy and then always
 * performs the network request. Cache entries are read by a key made from the built URL and
 * cacheId; a cached body that fails to decode is logged and treated as a miss. The request runs
 * while holding a permit from a semaphore shared through BaseAPI. A successful body is decoded,
 * stored for GET requests that have a cacheId, and emitted only if nothing came from the cache.
 * Every failure is thrown as ApiError inside the flow, so collectors receive it as an exception.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.GetCampsiteResponse
import com.seltalor.r1smobile.utilities.LogHelper
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart

fun BaseAPI.getCampsiteRequest(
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
): Flow<GetCampsiteResponse> = flow {
    val api = this@getCampsiteRequest
    val url = endpoint.buildUrl(parameters)
    // Set when a cached response was already emitted, so the network result is not emitted again
    var fromCache = false
    // The cache is consulted only when both useCache is true and cacheId is given; a null
    // api.cache also skips the lookup.
    if (useCache && cacheId != null) {
        val cache = api.cache
        if (cache != null) {
            // The key joins URL and cacheId with an underscore, e.g. URL "a/b" and cacheId "7"
            // give "a/b_7".
            val responseSerialized = cache.get("${url}_$cacheId")?.let {
                try {
                    defaultSerializer.decodeFromString(GetCampsiteResponse.serializer(), it)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
            }
            if (responseSerialized != null) {
                fromCache = true
                LogHelper.print(
                    tag,
                    "$requestId get response from cache with type: $url id: $cacheId",
                    null
                )
                emit(responseSerialized)
            }
        }
    }
    // Custom headers are copied before the flag is added, so the caller's map is left as is. With
    // no custom headers the result holds only the flag, or is null when the flag is off.
    val headers = customHeaders?.toMutableMap()?.also {
        if (shouldHandlingContentDataError) {
            it["LOADING_DATA_HANDLER"] = "1"
        }
    } ?: if (shouldHandlingContentDataError) {
        mutableMapOf("LOADING_DATA_HANDLER" to "1")
    } else {
        null
    }
    // Cookie setup and the request both run under the permit, and withPermit releases it even when
    // either throws.
    val mapResponse = BaseAPI.requestSemaphore.withPermit {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }
        val response = api.request(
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
        // Any status from 200 through 399 is treated as success, including 3xx.
        if (response.statusCode in HttpURLConnection.HTTP_OK..399) {
            runCatching {
                val decoded = defaultSerializer.decodeFromString(
                    GetCampsiteResponse.serializer(),
                    response.bodyString
                )
                if (cacheId != null && method == Method.Get) {
                    val urlToSaveOnCache = endpoint.buildUrl(parameters)
                    LogHelper.print(
                        tag,
                        "$requestId save on cache response with type: $urlToSaveOnCache id: $cacheId",
                        null
                    )
                    api.cache?.storeInCache(response.bodyString, urlToSaveOnCache, cacheId)
                }
                // A decode failure or an exception while storing in the cache becomes ApiError
                // with code 1001 and the throwable's text.
                decoded
            }.getOrElse { throwable -> throw ApiError(throwable.toString(), 1001) }
        } else if (response.statusCode in 400..403) {
            api.logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        } else {
            api.logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }
    }
    // After a cache hit the network call has still run, and a failure there is still thrown after
    // the cached value was emitted.
    if (!fromCache) {
        emit(mapResponse)
    }
}
