/*
 * Fetches server time inside a flow. It first looks up and emits a cached Servertime when allowed,
 * then makes the network call under the shared request semaphore. Only after cookie setup succeeds
 * is the request sent. GET bodies are written back to the cache, and the network result is emitted
 * only if no cached value was emitted. Failing statuses and decode errors surface as ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.Servertime
import com.seltalor.r1smobile.utilities.LogHelper
import app.search.ui2.StringUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.decodeFromString
import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.base.cacheKey

/**
 * Cache reads need useCache and a non-null cacheId. Cache writes need only cacheId and Method.Get,
 * so useCache=false still refreshes the cache.
 */
suspend inline fun FlowCollector<Servertime?>.serverTimeRequestFlow(
    endpoint: Endpoint,
    parameters: List<Any?>? = null,
    useCache: Boolean = false,
    cacheId: String? = null,
    api: BaseAPI,
    customHeaders: Map<String, String>? = null,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String? = null,
    dataPart: DataPart? = null,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
) {
    // Non-null only after a cached value was decoded and emitted; checked at the end to skip the
    // network emission.
    var successResponse: Servertime? = null
    val url = endpoint.buildUrl(parameters)

    //get from cache
    if (useCache && null != cacheId) {
        api.cache?.let { cache ->
            StringUtils.cacheKey(
                url,
                "_",
                cacheId,
                cache
            )?.let { cacheResponse ->
                val responseObj: Servertime? = try {
                    // A corrupt cache entry is logged and treated as a miss rather than failing
                    // the request.
                    defaultSerializer.decodeFromString<Servertime?>(cacheResponse)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
                if (responseObj != null) {
                    successResponse = responseObj
                    LogHelper.print(
                        tag,
                        "$requestId get response from cache with type: $url id: $cacheId",
                        null
                    )
                    // Collectors receive the cached value before the network request starts.
                    emit(responseObj)
                }
            }
        }
    }

    // The copy lets the marker be added without touching the caller's customHeaders.
    var loadingHeaders = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // With null customHeaders the copy is null, so a new map is needed or the marker header
        // would be dropped.
        if (customHeaders.isNullOrEmpty()) {
            loadingHeaders = mutableMapOf()
        }
        loadingHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // The permit bounds concurrent requests across callers and is held through decoding and cache
    // writing.
    BaseAPI.requestSemaphore.withPermit {
        if (!CookieManager.shared().configureCookiesIfNeeded())
            throw ApiError.cookiesFailure

        val response = api.request(
            endpoint,
            body,
            dataPart,
            parameters,
            loadingHeaders,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )

        // Statuses 200 through 399 count as success, so a 304 body is decoded. A 404 is logged and
        // thrown with response.error or "unKnownError".
        if (response.statusCode !in 200..399) {
            api.logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        } else {
            val serverTimeResponse: Servertime? = try {
                val decoded = defaultSerializer.decodeFromString<Servertime?>(response.bodyString)

                //write to cache
                if (null != cacheId && method == Method.Get) {
                    // The raw body is stored, not the decoded object, so the cache-read path
                    // decodes it again.
                    val obj = response.bodyString
                    val url = endpoint.buildUrl(parameters)
                    LogHelper.print(
                        tag,
                        "$requestId save on cache response with type: $url id: $cacheId",
                        null
                    )
                    api.cache?.storeInCache(
                        obj,
                        url,
                        cacheId
                    )
                }
                decoded
            } catch (jsonError: Throwable) {
                // Decode and cache-write failures both surface as code 1001.
                throw ApiError(jsonError.toString(), 1001)
            }

            return@withPermit serverTimeResponse
        }
    }.let {
        //If we didn't receive a cache value, then emit this value
        if (successResponse == null)
            // A cache hit suppresses this emission even if the fresh value differs. Without a hit,
            // a null decoded body is still emitted.
            emit(it)
    }
}
