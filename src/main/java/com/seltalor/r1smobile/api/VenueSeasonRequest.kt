/*
 * Returns a cold Flow that loads a venue season response, emitting a cached copy first when
 * caching is enabled and a cached entry exists. The network request then runs under a shared
 * semaphore, after cookie setup succeeds. Status codes from 200 to 399 are decoded, and GET
 * responses with a cache id are cached. Other statuses are logged and thrown as ApiError. When the
 * cached value was emitted, the fresh response is not emitted, though the request still runs and
 * may rewrite the cache.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.GetVenueSeasonResponse
import com.seltalor.r1smobile.utilities.LogHelper
import com.github.kittinunf.fuel.core.DataPart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun BaseAPI.requestVenueSeason(
    endpoint: Endpoint,
    parameters: List<Any?>,
    useCache: Boolean,
    cacheId: String?,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String? = null,
    dataPart: DataPart? = null,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
): Flow<GetVenueSeasonResponse> = flow {
    var cachedObject: GetVenueSeasonResponse? = null
    // The cache key is the URL built from the parameters, paired with cacheId, and it matches the
    // key used when storing below.
    val cacheIdentifier: String = endpoint.buildUrl(parameters)
    var isCachedObjectReturned = false
    if (useCache && cacheId != null) {
        cachedObject =
            cache?.getFromCache<GetVenueSeasonResponse>(cacheIdentifier, cacheId)
        if (cachedObject != null) {
            isCachedObjectReturned = true
            LogHelper.print(tag, "$requestId get response from cache with type: $cacheIdentifier id: $cacheId", null)
            // Emitting here does not end the flow, so a failure in the request below still throws
            // after the cached value was delivered.
            emit(cachedObject!!)
        }
    }
    var headers = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // A null or empty header map is replaced with a new map so the marker header can be added.
        if (headers == null || headers.isEmpty()) {
            headers = mutableMapOf()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }
    // The permit is taken before the try block so that the finally block releases it only after it
    // was acquired, on success or on any exception.
    BaseAPI.requestSemaphore.acquire()
    var response: GetVenueSeasonResponse
    try {
        // When cookie configuration reports false, no request is sent and cookiesFailure is
        // thrown.
        if (CookieManager.shared().configureCookiesIfNeeded()) {
            val result = request(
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
            // Redirect statuses up to 399 are treated as success and parsed like a 200 response.
            when (result.statusCode) {
                in 200..399 -> {
                    response = when (GetVenueSeasonResponse::class) {
                        ByteArray::class -> result.bodyByteArray as GetVenueSeasonResponse
                        DefaultResponse::class -> DefaultResponse as GetVenueSeasonResponse
                        else -> {
                            // Any failure while parsing or caching is reported as a mapping error
                            kotlin.runCatching {
                                defaultSerializer.decodeFromString(
                                    GetVenueSeasonResponse.serializer(),
                                    result.bodyString
                                ).also {
                                    // Only GET requests with a cacheId are stored, and the raw
                                    // body string is saved rather than the decoded object.
                                    if (cacheId != null && method == Method.Get) {
                                        val cacheTo = endpoint.buildUrl(parameters)
                                        LogHelper.print(
                                            tag,
                                            "$requestId save on cache response with type: $cacheTo id: $cacheId",
                                            null
                                        )
                                        cache?.storeInCache(result.bodyString, cacheTo, cacheId)
                                    }
                                }
                            }.getOrElse {
                                // Both decoding failures and caching failures end up here with
                                // code 1001.
                                throw ApiError(it.toString(), 1001)
                            }
                        }
                    }
                }

                else -> {
                    logError(tag, requestId, result)
                    // The server's error text is used when present; otherwise the fallback text is
                    // used, with the HTTP status as the code.
                    throw ApiError(
                        result.error ?: "unKnownError",
                        result.statusCode
                    )
                }
            }
        } else {
            throw ApiError.cookiesFailure
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }
    // After a cache hit, collectors receive one value, and the fresh result only updates the
    // cache.
    if (!isCachedObjectReturned) {
        emit(response)
    }
}
