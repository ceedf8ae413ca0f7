/*
 * Turns one endpoint call into a cold Flow that emits a single TicketFacility. When caching is
 * requested, a cached entity is emitted first, but the network request still runs. The cookie
 * setup, the request, decoding and cache storage all run while holding a permit from the shared
 * BaseAPI.requestSemaphore. A successful decode refreshes the cache for GET calls. Failures
 * surface as ApiError thrown into the collector.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.base.Param

@Suppress(
    "LongMethod",
    "LongParameterList",
    "ComplexMethod",
    "CyclomaticComplexMethod",
)
/**
 * Nothing here runs until the returned Flow is collected, and each collection repeats the lookup
 * and the request.
 */
internal fun ticketsAPIImplGetFacilityFlow(
    endpoint: Endpoint,
    params: List<Param>?,
    useCache: Boolean,
    cachingId: String?,
    api: BaseAPI,
    headers: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    correlationId: String,
    body: String?,
    dataPart: DataPart?,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int,
): Flow<TicketFacility> =
    flow {
        // The built URL, including params, serves as the cache type key, so different params give
        // separate cache entries.
        val objectTypeName: String = endpoint.buildUrl(params)

        var handledFromCache = false

        // A cache hit only marks the result as handled. The request below still runs, and it can
        // still throw after the cached value was emitted.
        if (useCache && cachingId != null) {
            api.cache?.getFromCache<TicketFacility>(objectTypeName, cachingId)?.let { entity ->
                handledFromCache = true
                LogHelper.print(tag, "$correlationId get response from cache with type: $objectTypeName id: $cachingId", null)
                emit(entity)
            }
        }

        // Headers are copied, never mutated. With the error-handling flag set, a null or empty map
        // becomes a fresh map holding only LOADING_DATA_HANDLER=1; without the flag, null headers
        // stay null.
        var combinedHeaders: MutableMap<String, String>? = headers?.toMutableMap()
        if (shouldHandlingContentDataError) {
            if (headers.isNullOrEmpty()) combinedHeaders = mutableMapOf()
            combinedHeaders?.put(
                "LOADING_DATA_HANDLER",
                "1",
            )
        }

        // The whole request, mapping and caching run while holding a permit
        val finalEntity =
            BaseAPI.requestSemaphore.withPermit {
                // A cookie setup failure throws before any request is sent, and withPermit
                // releases the permit on that throw.
                val cookiesConfigured = CookieManager.shared().configureCookiesIfNeeded()
                val response =
                    if (!cookiesConfigured) {
                        throw ApiError.cookiesFailure
                    } else {
                        api.request(
                            endpoint = endpoint,
                            body = body,
                            dataPart = dataPart,
                            parameters = params,
                            customHeaders = combinedHeaders,
                            method = method,
                            tag = tag,
                            requestId = correlationId,
                            authenticationEnabled = authenticationEnabled,
                            timeout = timeout,
                            timeoutRead = timeoutRead,
                        )
                    }

                // Status codes 200 through 399 count as success, so a 304 is decoded like a 200,
                // while 400 and above take the error branch.
                if (response.statusCode in 200 until 400) {
                    if (TicketFacility::class == ByteArray::class) {
                        @Suppress("UNCHECKED_CAST")
                        response.bodyByteArray as TicketFacility
                    } else if (TicketFacility::class == DefaultResponse::class) {
                        DefaultResponse as TicketFacility
                    } else {
                        // Both decoding and cache storage sit in this try, so a failure in either
                        // one becomes ApiError code 1001.
                        try {
                            val entity: TicketFacility = api.mapper.decodeFromString<TicketFacility>(
                                string = response.bodyString,
                            )

                            // Save in cache only if request says to do so and it's a GET request
                            if (cachingId != null && method == Method.Get) {
                                val cachedObjectTypeName: String = endpoint.buildUrl(params)
                                LogHelper.print(
                                    tag,
                                    "$correlationId save on cache response with type: $cachedObjectTypeName id: $cachingId",
                                    null,
                                )
                                // The raw body string is stored, not the decoded entity.
                                api.cache?.storeInCache(response.bodyString, cachedObjectTypeName, cachingId)
                            }
                            entity
                        } catch (e: Throwable) {
                            throw ApiError(e.toString(), 1001)
                        }
                    }
                } else {
                    api.logError(tag, correlationId, response)
                    // A missing error text falls back to "unKnownError", and the HTTP status code
                    // is kept on the thrown error.
                    throw ApiError(
                            message = response.error ?: "unKnownError",
                            statusCode = response.statusCode,
                        )
                }
            }

        // After a cache hit, the fresh result only updates the cache, so collectors receive
        // exactly one value.
        if (!handledFromCache) emit(finalEntity)
    }
