package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.GetFacilityMonthlyAvailabilitySummaryResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart

class VenueAPIImpl : BaseAPI() {

    fun getFacilityMonthlyAvailability(
        endpoint: Endpoint,
        parameters: List<Any>,
        useCache: Boolean,
        cacheId: String?,
        customHeaders: Map<String, String>?,
        shouldHandlingContentDataError: Boolean,
        tag: String?,
        requestId: String?,
        body: String?,
        dataPart: DataPart?,
        method: Method,
        authenticationEnabled: Boolean,
        timeout: Int,
        timeoutRead: Int,
    ): Flow<GetFacilityMonthlyAvailabilitySummaryResponse> = flow {
        val cacheKey = endpoint.buildUrl(parameters)
        var didEmitFromCache = false

        // The cache is read only when useCache is true, cacheId is set and a cache exists. A miss
        // falls through to the network without emitting.
        if (useCache && cacheId != null) {
            val response = cache?.let { cache ->
                getObjectFromCache<GetFacilityMonthlyAvailabilitySummaryResponse>(cacheKey, cacheId, cache)
            }
            if (response != null) {
                didEmitFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $cacheKey id: $cacheId", null)
                emit(response)
            }
        }

        // The caller's headers are copied, not mutated. The handler flag overwrites any value the
        // caller gave under the same key.
        val headersWithLoadingDataHandler: MutableMap<String, String>? = if (shouldHandlingContentDataError) {
            val mutableHeaders = customHeaders?.toMutableMap() ?: mutableMapOf()
            mutableHeaders["LOADING_DATA_HANDLER"] = "1"
            mutableHeaders
        } else {
            customHeaders?.toMutableMap()
        }

        // Use semaphore to limit concurrent requests
        val response: GetFacilityMonthlyAvailabilitySummaryResponse = requestSemaphore.withPermit {
            // Check cookies before making request
            val configured = CookieManager.shared().configureCookiesIfNeeded()
            // Fails the flow before any request is sent if cookies cannot be configured.
            if (!configured) {
                throw ApiError.cookiesFailure
            }

            val httpResponse = request(
                endpoint,
                body,
                dataPart,
                parameters,
                headersWithLoadingDataHandler,
                method,
                tag,
                requestId,
                authenticationEnabled,
                timeout,
                timeoutRead
            )

            // 3xx statuses are treated as success and decoded. Every other status is logged and
            // thrown with its status code.
            when (httpResponse.statusCode) {
                in 200..399 -> {
                    if (GetFacilityMonthlyAvailabilitySummaryResponse::class == ByteArray::class) {
                        // Raw body when the expected response is a byte array
                        @Suppress("UNCHECKED_CAST")
                        httpResponse.bodyByteArray as GetFacilityMonthlyAvailabilitySummaryResponse
                    } else if (GetFacilityMonthlyAvailabilitySummaryResponse::class == DefaultResponse::class) {
                        // Special handling when the expected response is DefaultResponse
                        @Suppress("UNCHECKED_CAST")
                        DefaultResponse as GetFacilityMonthlyAvailabilitySummaryResponse
                    } else {
                        // Any failure in this block, including storing to the cache, becomes
                        // ApiError code 1001.
                        try {
                            // Try to parse the JSON string into the expected type
                            val decodedObject = getDefaultSerializer().decodeFromString(
                                GetFacilityMonthlyAvailabilitySummaryResponse.serializer(),
                                httpResponse.bodyString
                            )

                            // Cache the response if needed
                            if (cacheId != null && method == Method.Get) {
                                val cacheUrl = endpoint.buildUrl(parameters)
                                LogHelper.print(
                                    tag,
                                    "$requestId save on cache response with type: $cacheUrl id: $cacheId",
                                    null
                                )
                                cache?.storeInCache(
                                    httpResponse.bodyString,
                                    cacheUrl,
                                    cacheId
                                )
                            }

                            decodedObject
                        } catch (e: Throwable) {
                            throw ApiError(e.toString(), 1001)
                        }
                    }
                }
                in 400..403 -> {
                    logError(tag, requestId, httpResponse)
                    throw ApiError(
                        errorMessage = httpResponse.error ?: "unKnownError",
                        statusCode = httpResponse.statusCode
                    )
                }
                else -> {
                    logError(tag, requestId, httpResponse)
                    throw ApiError(
                        errorMessage = httpResponse.error ?: "unKnownError",
                        statusCode = httpResponse.statusCode
                    )
                }
            }
        }

        // When a cached value was emitted, the network request still runs and refreshes the cache,
        // but its result is not emitted, so collectors see only one value. Any network or decode
        // error is still thrown after the cached emission.
        if (!didEmitFromCache) {
            emit(response)
        }
    }
}
