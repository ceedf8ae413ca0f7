/*
 * Fetches a Tour as a flow extension. It may first emit a cached copy, then runs the network
 * request under a shared semaphore, decodes the body, stores successful GET responses in the
 * cache, and turns error statuses into ApiError. Cache reads and writes are keyed by the URL built
 * from the endpoint and parameters, together with cacheId. If a cached value was emitted, the
 * network request still runs and can refresh the cache, but its result is not emitted. Every
 * failure is thrown as ApiError, which ends the flow.
 */
package com.seltalor.r1smobile.api

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.LogHelper

suspend fun FlowCollector<Tour>.getTourRequest(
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
    val url = endpoint.buildUrl(parameters)
    var emittedFromCache = false

    // Reading the cache needs both useCache and a non-null cacheId. A cache miss leaves
    // emittedFromCache false, so the network result is emitted instead.
    if (useCache && cacheId != null) {
        api.cache?.getFromCache(url, cacheId, Tour.serializer())?.let { cachedResult ->
            emittedFromCache = true
            LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
            emit(cachedResult)
        }
    }
    // toMutableMap makes a new map, so adding the handler header does not change the caller's map.
    // If customHeaders is null and the flag is false, no headers are sent.
    var accessHeaders = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            accessHeaders = mutableMapOf()
        }
        accessHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // withPermit releases the shared permit even when the block throws. The cookie check, the
    // request and decoding all run while the permit is held.
    val resultValue = BaseAPI.requestSemaphore.withPermit {
        val hasCookies = CookieManager.shared().configureCookiesIfNeeded()
        // Without cookies the call fails before any request is sent.
        if (!hasCookies) {
            throw ApiError.cookiesFailure
        }
        val response = api.request(
            endpoint = endpoint,
            body = body,
            dataPart = dataPart,
            parameters = parameters,
            customHeaders = accessHeaders,
            method = method,
            tag = tag,
            requestId = requestId,
            authenticationEnabled = authenticationEnabled,
            timeout = timeout,
            timeoutRead = timeoutRead
        )
        when (response.statusCode) {
            in 200..399 -> {

                val result: Tour
                if (Tour::class == ByteArray::class) {
                    result = response.getBodyByteArray() as Tour
                } else if (Tour::class == DefaultResponse::class) {
                    result = DefaultResponse as Tour
                } else {
                    result = try {

                        // The body is stored only after it decodes, so an undecodable body is
                        // never cached. Storing needs only a GET and a non-null cacheId, even when
                        // useCache is false.
                        api.mapper.decodeFromString(response.bodyString, Tour.serializer())
                            .also { decodedObject ->
                                if (cacheId != null && method == Method.Get) {
                                    val typeKey = endpoint.buildUrl(parameters)
                                    LogHelper.print(
                                        tag,
                                        "$requestId save on cache response with type: $typeKey id: $cacheId",
                                        null
                                    )
                                    api.cache?.storeInCache(
                                        response.bodyString,
                                        typeKey,
                                        cacheId
                                    )
                                }
                            }
                    } catch (exception: Throwable) {
                        // Any decoding failure becomes ApiError with code 1001.
                        throw ApiError(exception.toString(), 1001)
                    }
                }
                result
            }
            in 400..403 -> {
                // Statuses 400 to 403 and every status outside 200 to 399 (for example 404 or 500)
                // are logged and thrown the same way. The message is "unKnownError" when getError
                // returns null.
                api.logError(tag, requestId, response)
                throw ApiError(
                    response.getError() ?: "unKnownError",
                    response.statusCode
                )
            }
            else -> {
                api.logError(tag, requestId, response)
                throw ApiError(
                    response.getError() ?: "unKnownError",
                    response.statusCode
                )
            }
        }
    }
    // A value already served from the cache is not emitted a second time
    if (!emittedFromCache) {
        emit(resultValue)
    }
}
