/*
 * Supplies a flow with the response for saving a camping reservation. A cached copy can be emitted
 * first, and the network request runs either way. The request runs under the shared semaphore and
 * only after cookies are configured. A successful body is decoded with defaultSerializer and may
 * be written back to the cache. Any other status is logged and thrown as an ApiError, so
 * collectors get one value per call unless an exception is thrown.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.OfflinePaymentResponse
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.api.base.Method
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.decodeFromString
import com.github.kittinunf.fuel.core.DataPart
import kotlin.reflect.KClass

internal suspend fun FlowCollector<OfflinePaymentResponse?>.saveCampingReservationRequest(
    endpoint: Endpoint,
    parameters: List<Any>,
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
) {
    // Set once a cached value has been emitted, so the network result is not emitted a second time
    // at the end.
    var fromCache = false
    val relativeURL = endpoint.buildUrl(parameters)

    if (useCache && cacheId != null) {
        // The cache key is the relative URL as type plus cacheId. A null cache or a miss leaves
        // fromCache false.
        val cachedResponse = api.cache?.getFromCache<OfflinePaymentResponse>(
            type = relativeURL,
            resId = cacheId,
        )
        cachedResponse?.let {
            fromCache = true
            LogHelper.print(tag, "$requestId get response from cache with type: $relativeURL id: $cacheId", null)
            emit(it)
        }
    }

    var allHeaders = customHeaders?.toMutableMap()
    // When the caller passed null or empty headers, a new LinkedHashMap is created so the handler
    // flag is still sent.
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            allHeaders = LinkedHashMap()
        }
        allHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // Only one request at a time goes through the shared request semaphore.
    val response: OfflinePaymentResponse? = BaseAPI.requestSemaphore.withPermit {
        // A cookie setup failure aborts the flow before any request is made.
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }
        val requestResponse = api.request(
            endpoint,
            body,
            dataPart,
            parameters,
            allHeaders,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead,
        )
        val statusCode = requestResponse.statusCode
        // The range 200 until 400 means 200 to 399, so 3xx statuses are decoded as success too.
        if (statusCode in 200 until 400) {
            val responseClass: KClass<*> = OfflinePaymentResponse::class
            if (responseClass == ByteArray::class) {
                requestResponse.bodyByteArray as OfflinePaymentResponse?
            } else if (responseClass == DefaultResponse::class) {
                DefaultResponse as OfflinePaymentResponse?
            } else {
                try {
                    val result = defaultSerializer.decodeFromString<OfflinePaymentResponse?>(requestResponse.bodyString)
                    // Only GET responses with a cacheId are stored, as the raw body string under
                    // the same URL key that is read above.
                    if (cacheId != null && method == Method.Get) {
                        val url = endpoint.buildUrl(parameters)
                        LogHelper.print(tag, "$requestId save on cache response with type: $url id: $cacheId", null)
                        api.cache?.storeInCache(requestResponse.bodyString, url, cacheId)
                    }
                    result
                } catch (e: Throwable) {
                    // Any decode error becomes code 1001, with the exception text as its message.
                    throw ApiError(e.toString(), 1001)
                }
            }
        } else if (statusCode in 400 until 404) {
            api.logError(tag, requestId, requestResponse)
            // For example, status 401 with a null error throws ApiError("unKnownError", 401).
            throw ApiError(requestResponse.error ?: "unKnownError", requestResponse.statusCode)
        } else {
            api.logError(tag, requestId, requestResponse)
            throw ApiError(requestResponse.error ?: "unKnownError", requestResponse.statusCode)
        }
    }

    // After a cache hit this is skipped, though the request above still ran and may have refreshed
    // the cache.
    if (!fromCache) {
        emit(response)
    }
}
