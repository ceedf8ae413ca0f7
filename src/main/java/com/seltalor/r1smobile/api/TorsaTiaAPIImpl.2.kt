package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.FacilityMonthAvailabilityResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart

/**
 * On success this emits exactly one value, from either the cache or the network. After a cache
 * hit, a failed network request still throws once the cached value has been emitted.
 */
fun TorsaTiaAPIImpl.requestFacilityMonthAvailabilityFlow(
    endpoint: Endpoint,
    parameters: List<String>,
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
): Flow<FacilityMonthAvailabilityResponse> = flow {
    val requestURL = endpoint.buildUrl(parameters)
    var isResponseFromCache = false
    // The cache is read only when useCache is set and cacheId is given.
    if (useCache && cacheId != null) {
        val cached = getFromCache<FacilityMonthAvailabilityResponse>(requestURL, cacheId)
        if (cached != null) {
            isResponseFromCache = true
            LogHelper.print(tag, "$requestId get response from cache with type: $requestURL id: $cacheId", null)
            emit(cached)
        }
    }

    // Copies the caller's headers so adding the flag never alters their map.
    var headers: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // Flag the request so content data errors are handled
        if (customHeaders.isNullOrEmpty()) {
            headers = LinkedHashMap()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }
    // The permit covers both cookie setup and the request, which limits how many run at once.
    val result = BaseAPI.requestSemaphore.withPermit {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }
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
        if (response.statusCode in 200..399) {
            if (FacilityMonthAvailabilityResponse::class == ByteArray::class) {
                response.bodyByteArray as FacilityMonthAvailabilityResponse
            } else if (FacilityMonthAvailabilityResponse::class == DefaultResponse::class) {
                DefaultResponse as FacilityMonthAvailabilityResponse
            } else {
                try {
                    val decodedObject = defaultSerializer.decodeFromString(FacilityMonthAvailabilityResponse.serializer(), response.bodyString)
                    // Caching needs only a cacheId and a GET, not useCache. The raw body string is
                    // stored, not the decoded object.
                    if (cacheId != null && method == Method.Get) {
                        val cacheURL = endpoint.buildUrl(parameters)
                        LogHelper.print(tag, "$requestId save on cache response with type: $cacheURL id: $cacheId", null)
                        cache?.storeInCache(response.bodyString, cacheURL, cacheId)
                    }
                    decodedObject
                } catch (th: Throwable) {
                    // A body that fails to decode is reported as error code 1001.
                    throw ApiError(th.toString(), 1001)
                }
            }
        } else if (response.statusCode in 400 until 404) {
            logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        } else {
            logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }
    }
    // A cache hit still triggers the request, which refreshes the cache, but the fresh result is
    // not emitted.
    if (!isResponseFromCache) {
        emit(result)
    }
}
