/*
 * Builds a cold flow that yields an OfflinePaymentResponse for an endpoint and can serve a cached
 * copy first. The cache key is the built URL joined to the cache id. A cache hit is emitted at
 * once, but the network request still runs, and its result is emitted only when nothing came from
 * the cache. The request runs under the shared BaseAPI semaphore after cookies are configured.
 * Successful GET responses that have a cache id are written back to the cache.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.OfflinePaymentResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.decodeFromString
import com.github.kittinunf.fuel.core.DataPart

internal fun com.seltalor.r1smobile.api.base.BaseAPI.saveSitePassReservationFlow(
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
): Flow<OfflinePaymentResponse?> =
    flow {
        // The URL is built from the parameters so that cache lookups use the same key format that
        // storeInCache later writes.
        val url = endpoint.buildUrl(parameters)
        //Check cache
        val api = cache
            ?.takeIf { useCache }
            ?.let { cache ->
                cacheId?.let { cacheKeyId ->
                    cache.get("${url}_$cacheKeyId")
                        ?.let { data ->
                            try {
                                // A cached entry that fails to decode is logged and treated as a
                                // miss, so the code falls through to the network path.
                                defaultSerializer.decodeFromString<OfflinePaymentResponse?>(data)
                            } catch (e: Exception) {
                                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                                null
                            }
                        }
                        ?.let {
                            LogHelper.print(
                                tag,
                                "$requestId get response from cache with type: $url id: $cacheKeyId",
                                null
                            )
                            // Returning true marks a cache hit. A missing cache, useCache set to
                            // false, a null cacheId or a miss all leave the value false.
                            emit(it)
                            true
                        }
                } ?: false
            } ?: false


        //Add handle request for Could not load data
        var headers = customHeaders?.toMutableMap()
        // When the flag is set, a null or empty custom map is replaced with a new map so that the
        // handler header can always be added.
        if (shouldHandlingContentDataError) {
            if (headers.isNullOrEmpty()) {
                headers = mutableMapOf()
            }
            headers?.put("LOADING_DATA_HANDLER", "1")
        }


        // The permit is released before the result is emitted
        val data = BaseAPI.requestSemaphore.withPermit {
            // If cookie setup fails, the call throws before any request is sent. withPermit still
            // releases the permit.
            if (!CookieManager.shared().configureCookiesIfNeeded()) throw ApiError.cookiesFailure
            val response = request(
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
            // Any status from 200 to 399 counts as success, so for example 304 takes this branch
            // rather than the error branch.
            if (response.statusCode in 200 until 400) {
                when (OfflinePaymentResponse::class) {
                    ByteArray::class -> response.bodyByteArray as OfflinePaymentResponse
                    DefaultResponse::class -> DefaultResponse as OfflinePaymentResponse
                    else -> try {
                        defaultSerializer.decodeFromString<OfflinePaymentResponse?>(response.bodyString)
                            .also {
                                // Only GET responses that have a cache id are stored. The raw body
                                // string is saved, so the cache read above decodes the same JSON.
                                cacheId?.let { cacheKeyId ->
                                    if (method == Method.Get) {
                                        val url = endpoint.buildUrl(parameters)
                                        LogHelper.print(
                                            tag,
                                            "$requestId save on cache response with type: $url id: $cacheKeyId",
                                            null
                                        )
                                        cache?.storeInCache(
                                            response.bodyString,
                                            url,
                                            cacheKeyId
                                        )
                                    }
                                }
                            }
                    } catch (e: Throwable) {
                        // Any decode failure is rethrown as ApiError with code 1001.
                        throw ApiError(e.toString(), 1001)
                    }
                }
            } else {
                logError(tag, requestId, response)
                // When the response carries no error text, the message falls back to
                // "unKnownError", paired with the HTTP status code.
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }
        }
        // After a cache hit, the fresh result is dropped, so the collector gets one value. A
        // request failure still ends the flow with an error after the cached emission.
        if (!api) emit(data)
    }
