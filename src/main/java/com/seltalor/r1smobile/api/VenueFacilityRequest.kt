/*
 * Fetches venue and facility data as a Kotlin Flow that can emit a cached copy first and then
 * fetch from the network. When caching is requested and a decodable cached body exists, it is
 * emitted at once, but the network request still runs. Requests pass through a semaphore shared on
 * BaseAPI, need cookie setup to succeed, and are decoded with the shared serializer. Successful
 * GET responses with a cacheId are written back to the cache. The network result is emitted only
 * when nothing came from the cache.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.GetVenueFacilityResponse
import com.seltalor.r1smobile.utilities.LogHelper
import com.github.kittinunf.fuel.core.DataPart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

    /**
     * Get Venue and Associated Facility Information
     */
internal fun BaseAPI.requestVenueFacility(
        endpoint: Endpoint,
        parameters: List<String?>,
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
        timeoutRead: Int
    ): Flow<GetVenueFacilityResponse> {
        // The flow is cold, so the cache read and the request run only when it is collected, and
        // they run again on each collection.
        val response = flow<GetVenueFacilityResponse> {
            val url = endpoint.buildUrl(parameters)
            var isResponseFromCache = false
            val responseCache = cache
            if (useCache && cacheId != null && responseCache != null) {
                // The lookup key is the built URL, an underscore, then cacheId.
                val stringResponse = responseCache.getFromCache(url + "_" + cacheId)
                if (stringResponse != null) {
                    var obj: GetVenueFacilityResponse?
                    try {
                        obj = defaultSerializer.decodeFromString(GetVenueFacilityResponse.serializer(), stringResponse)
                    } catch (e: Exception) {
                        // A cached string that cannot be decoded is logged and treated as a miss,
                        // so the network result is emitted instead.
                        LogHelper.print("SerializationError", "Cache.getFromCache(obj) - " + e)
                        obj = null
                    }
                    if (obj != null) {
                        isResponseFromCache = true
                        LogHelper.print(tag, requestId + " get response from cache with type: " + url + " id: " + cacheId, null)
                        emit(obj)
                    }
                }
            }
            // Copying the headers means adding the loading flag never changes the map the caller
            // passed in.
            var nextCustomHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()

            if (shouldHandlingContentDataError) {
                if (nextCustomHeaders == null || nextCustomHeaders.isEmpty()) {
                    nextCustomHeaders = mutableMapOf()
                }
                // The flag is added whenever content data error handling is requested, whether or
                // not the caller passed any headers.
                nextCustomHeaders?.put("LOADING_DATA_HANDLER", "1")
            }

            // The finally block releases this permit after success, after failure and after
            // cancellation during the request.
            BaseAPI.requestSemaphore.acquire()
            val responseResult = try {
                // If cookie setup fails, no request is sent and the flow fails with
                // ApiError.cookiesFailure.
                if (!CookieManager.shared().configureCookiesIfNeeded()) {
                    throw ApiError.cookiesFailure
                } else {
                    val response = request(endpoint, body, dataPart, parameters, nextCustomHeaders, method, tag, requestId, authenticationEnabled, timeout, timeoutRead)
                    // Status codes 200 through 399 count as success; any other code is logged and
                    // thrown with that code, using "unKnownError" when the response has no error
                    // text.
                    if (response.statusCode in 200..399) {
                        if (GetVenueFacilityResponse::class == ByteArray::class) {
                            response.bodyByteArray as GetVenueFacilityResponse
                        } else if (GetVenueFacilityResponse::class == DefaultResponse::class) {
                            DefaultResponse as GetVenueFacilityResponse
                        } else {
                           try {
                               val responseObject = defaultSerializer.decodeFromString(GetVenueFacilityResponse.serializer(), response.bodyString)
                                // The raw body string is stored, which is the same form that the
                                // cache read decodes.
                                if (cacheId != null && method == Method.Get) {
                                    val responseUrl = endpoint.buildUrl(parameters)
                                    LogHelper.print(tag, "$requestId save on cache response with type: $responseUrl id: $cacheId", null)
                                    cache?.storeInCache(response.bodyString, responseUrl, cacheId)
                                }
                               responseObject
                           } catch (e: Throwable) {
                               // Any decoding failure becomes an ApiError with code 1001.
                               throw ApiError(e.toString(), 1001)
                           }
                        }
                    } else {
                        logError(tag, requestId, response)
                        throw ApiError(response.error ?: "unKnownError", response.statusCode)
                    }
                }
            } finally {
                BaseAPI.requestSemaphore.release()
            }
            // A cached response was already emitted, so the network result is not emitted again
            if (!isResponseFromCache) {
                // After a cache hit, a failed request still makes the flow throw, even though a
                // value was already emitted.
                emit(responseResult)
            }
        }
        return response
    }
