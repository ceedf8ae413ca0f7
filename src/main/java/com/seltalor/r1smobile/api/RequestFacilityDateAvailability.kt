/*
 * Builds a Flow of TicketsDailyAvailability lists: any cached copy is emitted first, and the
 * network request still runs afterwards. The request runs while holding a BaseAPI.requestSemaphore
 * permit, and only after CookieManager reports that cookies are configured. A 200..399 response is
 * decoded, and for GET calls with a cacheId its raw body is written back to the cache; every other
 * outcome throws ApiError. The network result is emitted only when nothing came from the cache,
 * but errors still reach the collector after a cached emission.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.TicketsDailyAvailability
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.decodeFromString
import com.github.kittinunf.fuel.core.DataPart

inline fun BaseAPI.requestFacilityDateAvailability(
    endpoint: Endpoint,
    parameters: List<*>,
    useCache: Boolean,
    cacheId: String?,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    requestType: String,
    requestId: String,
    bodyString: String?,
    dataPart: DataPart?,
    requestMethod: Method,
    withAuthentication: Boolean,
    connectTimeout: Int,
    readTimeout: Int,
): Flow<List<TicketsDailyAvailability>> = flow {
    val endpointString = endpoint.buildUrl(parameters)
    var findOnCache = false
    // The lookup key is the built URL, an underscore and the cacheId, for example url_42 for
    // cacheId "42". A null cacheId skips the cache lookup entirely.
    if (useCache && cacheId != null) {
        this@requestFacilityDateAvailability.cache?.let { cache ->
            cache.getFromCache<List<TicketsDailyAvailability>>(
                key = "$endpointString${'_'}$cacheId"
            )?.let {
                findOnCache = true
                LogHelper.print(requestType,
                    "$requestId get response from cache with type: $endpointString id: $cacheId", null)
                emit(it)
            }
        }
    }

    var headers = customHeaders?.toMutableMap()
    // With the flag set, a null or empty customHeaders is replaced by a fresh map, so
    // LOADING_DATA_HANDLER is always added. Without the flag, headers stays null when
    // customHeaders is null.
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            headers = mutableMapOf()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }


    // The cookie check and the request both happen inside the permit, so they count against the
    // same concurrency limit as other calls using requestSemaphore.
    val responseBody = BaseAPI.requestSemaphore.withPermit {
        val configureCookiesSuccess = CookieManager.shared().configureCookiesIfNeeded()
        if (configureCookiesSuccess) {
            request(
                endpoint,
                bodyString,
                dataPart,
                parameters,
                headers,
                requestMethod,
                requestType,
                requestId,
                withAuthentication,
                connectTimeout,
                readTimeout,
            ).let { response ->
                val isSuccess = response.statusCode in 200..399
                // Status codes 300..399 also count as success here and go on to decoding.
                if (isSuccess) {
                    // Caching happens only after decoding succeeds, so an unparsable body is never
                    // stored. Any exception thrown in this block, including one from storeInCache,
                    // becomes an ApiError with statusCode 1001. A null body is decoded as "" and
                    // fails the same way.
                    runCatching {
                        val body = defaultSerializer.decodeFromString<List<TicketsDailyAvailability>>(
                            response.bodyString ?: ""
                        )

                        val shouldSaveOnCache = cacheId != null && requestMethod == Method.Get
                        if (shouldSaveOnCache) {
                            val id = endpoint.buildUrl(parameters)
                            LogHelper.print(requestType,
                                "$requestId save on cache response with type: $id id: $cacheId", null)
                            this@requestFacilityDateAvailability.cache?.storeInCache(
                                json = response.bodyString, type = id, resId = cacheId
                            )
                        }

                        body
                    }.getOrElse {
                        throw ApiError(message = it.toString(), statusCode = 1001)
                    }
                }
                else {
                    this@requestFacilityDateAvailability.logError(
                        tag = requestType, requestId = requestId, response = response
                    )
                    // Falls back to "unKnownError" when the response has no error text, and keeps
                    // the HTTP status as statusCode.
                    throw ApiError(
                        message = response.error ?: "unKnownError", statusCode = response.statusCode
                    )
                }
            }
        }
        else {
            // No request is sent when cookie setup fails.
            throw ApiError.cookiesFailure
        }
    }

    // A value already served from the cache is not emitted a second time.
    if (!findOnCache) {
        emit(responseBody)
    }
}
