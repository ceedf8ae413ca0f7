/*
 * Builds a cold Flow that serves the getRates call for CampingAPIImpl, reading and writing
 * responses through the BaseAPI cache and decoding with the shared serializer or the API mapper.
 * Each collection builds the URL, tries the cache, prepares headers, then makes the network
 * request while holding BaseAPI's shared request semaphore. Cookie setup, HTTP status and decoding
 * failures are thrown as ApiError to the collector, and this can happen after a cached value was
 * already emitted.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.GetRatesResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart

/**
 * Flow for the getRates request: emits a cached response first when one is available;
 * the fetched response is stored in the cache and emitted only when nothing came from the cache.
 */
fun CampingAPIImpl.getRatesFlow(
    endpoint: Endpoint,
    parameters: List<Any?>,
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
    timeoutRead: Int
) = flow {
    val url = endpoint.buildUrl(parameters)

    // The cache is read only when both useCache is true and a cacheId is given, using the key url
    // plus "_" plus cacheId.
    val responseFromCache = if (useCache && cacheId != null) {
        api.cache?.getFromCache("${url}_$cacheId")?.let { cached ->
            try {
                getDefaultSerializer().decodeFromString(GetRatesResponse.serializer(), cached)
            } catch (e: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                null
            }
        }
    } else null
    responseFromCache?.let {
        LogHelper.print(
            tag,
            "$requestId get response from cache with type: $url id: $cacheId",
            null
        )
        emit(it)
    }
    // This is a mutable copy, so adding the marker header never changes the caller's map.
    var requestHeaders = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // When customHeaders is null there is nothing to copy, so a new map is created for the
        // LOADING_DATA_HANDLER header.
        if (customHeaders.isNullOrEmpty()) {
            requestHeaders = LinkedHashMap()
        }
        requestHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // The permit is held through cookie setup, the request and decoding, so calls that share
    // requestSemaphore are limited together.
    val emitObj = BaseAPI.requestSemaphore.withPermit {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.getCookiesFailure()
        }
        val response = api.request(
            endpoint,
            body,
            dataPart,
            parameters,
            requestHeaders,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )
        // Statuses from 200 to 399 count as success; for example a 404 is logged and thrown as
        // ApiError with the response error, or "unKnownError" when it is null.
        if (response.statusCode !in 200..399) {
            api.logError(tag, requestId, response)
            throw ApiError(
                response.error ?: "unKnownError",
                response.statusCode
            )
        }
        when (GetRatesResponse::class) {
            ByteArray::class -> response.bodyByteArray as GetRatesResponse
            DefaultResponse::class -> DefaultResponse as GetRatesResponse
            else -> {
                try {
                    val serializer = api.mapper.decodeFromString<GetRatesResponse>(
                        response.bodyString
                    ).also { responseObject ->
                        if (cacheId != null && method == Method.Get) {
                            val cacheUrl =
                                endpoint.buildUrl(parameters)
                            LogHelper.print(
                                tag,
                                "$requestId save on cache response with type: $cacheUrl id: $cacheId",
                                null
                            )
                            api.cache?.storeInCache(response.bodyString, cacheUrl, cacheId)
                        }
                    }
                    serializer
                } catch (e: Throwable) {
                    // Any decode or cache-store failure becomes ApiError with code 1001 and the
                    // original message as its text.
                    throw ApiError(e.toString(), 1001)
                }
            }
        }
    }
    // The request still runs after a cache hit, so the cache is refreshed even though the fresh
    // value is not emitted.
    if (responseFromCache == null) {
        emit(emitObj)
    }
}
