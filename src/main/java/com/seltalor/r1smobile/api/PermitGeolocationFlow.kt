/*
 * Runs one HTTP request inside a flow and emits the decoded result to the collector. When caching
 * is requested, a stored response is emitted first. The network call still runs after that and
 * refreshes the cache on a GET, but its result is not emitted a second time. A shared semaphore is
 * held across cookie setup and the request. Error statuses and decode failures are thrown as
 * ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.HttpResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.PermitGeolocationResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.base.captureResponseFromCache

suspend inline fun <reified T : PermitGeolocationResponse> FlowCollector<T>.permitGeolocationFlow(
    endpoint: Endpoint,
    parameters: List<String>,
    useCache: Boolean,
    cacheId: String?,
    baseAPI: BaseAPI,
    customHeaders: Map<String, String>?,
    /**
     * Setting this value to TRUE will add the header LOADING_DATA_HANDLER set to "1".
     */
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

    // The caller's headers are copied, so adding the loading header never alters the map that was
    // passed in; this stays null when no headers were given.
    var headerAux = customHeaders?.toMutableMap()

    val urlPath = endpoint.buildUrl(parameters)
    var isFromCache = false

    // Both conditions must hold. A cache miss returns null and leaves isFromCache false.
    if (useCache && cacheId != null) {
        captureResponseFromCache<T>(
            baseAPI.cache,
            urlPath,
            cacheId,
            tag = tag,
            requestId
        )?.let {
            // The collector already holds a value, so the network result is not emitted at the
            // end.
            isFromCache = true
            emit(it)
        }
    }
    val response: HttpResponse?

    if (shouldHandlingContentDataError) {
        // Null or empty headers get a fresh map, because set on a null headerAux would do nothing.
        if (customHeaders.isNullOrEmpty()) {
            headerAux = mutableMapOf()
        }
        headerAux?.set("LOADING_DATA_HANDLER", "1")
    }

    // The acquire sits outside the try, so a failed acquire never reaches the release in finally.
    BaseAPI.requestSemaphore.acquire()
    // the semaphore is released before the result is emitted
    val output = try {
        // On false the request is skipped, and the error reaches the collector after the semaphore
        // is released.
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }
        response = baseAPI.request(
            endpoint,
            body,
            dataPart,
            parameters,
            customHeaders = headerAux,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )
        // 3xx counts as success. Any other status is logged and thrown; for example, a 404 with a
        // null error gives ApiError("unKnownError", 404).
        when (response.statusCode) {
            in 200..299, in 300..399 -> {
                when (T::class) {
                    ByteArray::class -> response.bodyByteArray as T
                    DefaultResponse::class -> DefaultResponse as T
                    else -> {
                        try {
                            val serializationType = baseAPI.mapper.decodeFromString<T>(response.bodyString)
                            cacheId?.let {
                                // Only GET responses are cached. The raw body string is stored
                                // under the rebuilt URL and cacheId.
                                if (method == Method.Get) {
                                    val endpointUrl = endpoint.buildUrl(parameters)
                                    LogHelper.print(tag, "${requestId} save on cache response with type: ${endpointUrl} id: $it", null)
                                    // save string in cache
                                    baseAPI.cache?.storeInCache(response.bodyString, endpointUrl, it)
                                }
                            }
                            serializationType
                        } catch (serializationError: Throwable) {
                            // Any throwable in this block, from decoding or from storing in the
                            // cache, becomes code 1001 and keeps only its text.
                            throw ApiError(serializationError.toString(), 1001)
                        }
                    }
                }
            }
            in 400..403 -> {
                baseAPI.logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }
            else -> {
                baseAPI.logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }

    // After a cache hit, the fresh result is dropped even though it updated the cache.
    if (!isFromCache) {
        emit(output)
    }

}
