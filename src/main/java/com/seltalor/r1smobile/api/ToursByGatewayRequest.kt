/*
 * Loads a ToursByGateway for one endpoint as a flow. When caching is on and the stored text
 * decodes, it emits that cached copy at once and still runs the network request afterwards. The
 * request runs while holding a permit of the shared BaseAPI semaphore. A 200–399 status is decoded
 * and, for GET calls with a cacheId, its raw body is stored in the cache; any other status is
 * logged and thrown as ApiError. A network result is emitted only when nothing came from cache, so
 * a collector receives at most one value.
 */
package com.seltalor.r1smobile.api

import kotlinx.coroutines.flow.FlowCollector
import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.ToursByGateway
import com.seltalor.r1smobile.utilities.LogHelper

@Throws(ApiError::class)
internal suspend fun FlowCollector<ToursByGateway>.requestToursByGatewayFlow(
    api: BaseAPI,
    endpoint: Endpoint,
    // Placeholders for path params
    parameters: List<String>,
    // Caching
    useCache: Boolean,
    cacheId: String?,
    // GLOBAL CONFIGURATION VARIABLES
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    // GLOBAL CONFIGURATION VARIABLES (Overwrites)
    body: String?,
    dataPart: DataPart?,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
) {
    // Build the endpoint URL
    val finalUrl = endpoint.buildUrl(parameters)

    // Initialize response value
    var response: ToursByGateway? = null
    // Set only after a cached value is emitted; it stops the network result from being emitted a
    // second time.
    var isFromCache = false

    // Consult cache if necessary
    if (useCache && cacheId != null) {
        val cache = api.cache
        if (cache != null) {
            val cacheResult = cache.getFromCache("${finalUrl}_$cacheId")
            val cacheRes = if (cacheResult != null) {
                try {
                    defaultSerializer.decodeFromString(ToursByGateway.serializer(), cacheResult)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
            } else {
                null
            }
            if (cacheRes != null) {
                isFromCache = true
                response = cacheRes
                LogHelper.print(
                    tag,
                    "$requestId get response from cache with type: $finalUrl id: $cacheId",
                    null
                )
                emit(response)
            }
        }
    }

    // Construct global custom headers
    var globalCustomHeaders = customHeaders?.toMutableMap()

    // Mark requests that need content data error handling
    if (shouldHandlingContentDataError) {
        // A null or empty header map gets a fresh map here so the handler flag can still be added;
        // a non-empty map keeps the copy made above.
        if (customHeaders == null || customHeaders.isEmpty()) globalCustomHeaders = mutableMapOf()
        globalCustomHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    //ACQUIRE Networking thread
    BaseAPI.requestSemaphore.acquire()
    // Releasing in finally returns the permit even when the cookie check, request, decoding or
    // caching throws; otherwise later requests could block.
    try {
        // Configure cookie for URL if necessary
        if (!CookieManager.shared().configureCookiesIfNeeded()) throw ApiError.cookiesFailure

        val httpResponse = api.request(
            endpoint,
            body,
            dataPart,
            parameters,
            globalCustomHeaders,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead,
        )


        // Redirect codes 300–399 take the success path too and are decoded like a 200.
        if (httpResponse.statusCode in 200..399) {
            try {
                response = api.mapper.decodeFromString<ToursByGateway>(httpResponse.bodyString)
                // Save response on cache if necessary
                if (cacheId != null && method == Method.Get) {
                    val cacheUrl = endpoint.buildUrl(parameters)
                    LogHelper.print(
                        tag, "$requestId save on cache response with type: $cacheUrl id: $cacheId", null
                    )

                    api.cache?.storeInCache(httpResponse.bodyString, cacheUrl, cacheId)
                }
            } catch (e: Throwable) {
                // A decode or cache-store failure becomes ApiError code 1001 and is not tied to
                // the HTTP status.
                throw  ApiError(e.toString(), 1001)

            }
        } else if (httpResponse.statusCode in 400 until 404) {
            // Only 400 through 403 reach this branch; both branches log and throw the server's
            // error text with the status code.
            api.logError(tag, requestId, httpResponse)

            throw ApiError(httpResponse.error ?: "unKnownError", httpResponse.statusCode)
        } else {
            // Covers 404 and above, plus any code below 200.
            api.logError(tag, requestId, httpResponse)

            throw ApiError(httpResponse.error ?: "unKnownError", httpResponse.statusCode);
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }


    // If response is not from cache then emit
    if (!isFromCache) {
        // After a cache hit the fresh response only refreshes the cache and is not emitted.
        response?.let { emit(it) }
    }
}
