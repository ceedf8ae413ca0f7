package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.RatingReviewResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart

/**
 * Executes an API request and emits the result, handling caching and deserialization.
 *
 * @param endpoint API endpoint to use
 * @param parameters MutableList of parameters for the endpoint contract
 * @param useCache Flag to indicate if the request should use cache
 * @param cacheId Cache identifier
 * @param api API instance that performs the request
 * @param customHeaders Custom headers for the request
 * @param shouldHandlingContentDataError Flag for error handling
 * @param tag Log tag for debugging
 * @param requestId Unique request identifier
 * @param body HTTP request body
 * @param dataPart Multipart data to send
 * @param method HTTP method to use
 * @param authenticationEnabled Flag to indicate if authentication is needed
 * @param timeout Connection timeout
 * @param timeoutRead Read timeout
 */
suspend fun FlowCollector<RatingReviewResponse>.requestWithFlow(
    endpoint: Endpoint,
    parameters: MutableList<Any?>,
    useCache: Boolean,
    cacheId: String?,
    api: BaseAPI,
    customHeaders: MutableMap<String, String>?,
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
    var cachedResult = false

    // Attempt to retrieve from cache if caching is enabled and cacheId is provided
    if (useCache && cacheId != null && api.cache != null) {
        // The cache key is the built URL, an underscore, then cacheId; for example, "/reviews"
        // with id "42" gives "/reviews_42".
        val cachedJson = api.cache!!.getString("${url}_$cacheId")
        var obj: RatingReviewResponse? = null

        cachedJson?.let { json ->
            try {
                // A cache entry that fails to decode is only logged and treated as a miss, so the
                // network request still decides the result.
                obj = defaultSerializer.decodeFromString(RatingReviewResponse.serializer(), json)
            } catch (e: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
            }
        }

        obj?.let {
            cachedResult = true
            LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
            emit(it)
        }
    }

    // Copy the custom headers for the request, adding the data error header if needed
    var requestHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // A null customHeaders leaves requestHeaders null, so a new map is needed here or the put
        // below would be skipped.
        if (customHeaders.isNullOrEmpty()) {
            requestHeaders = LinkedHashMap()
        }
        requestHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    /**
     * Main HTTP/network request execution.
     * Handles concurrency, cookie management, response validation, and deserialization.
     */
    // Acquire semaphore to limit concurrent requests
    val result = BaseAPI.requestSemaphore.withPermit {

        // This runs inside the permit, so a cookie failure throws before any request and
        // withPermit still releases the slot.
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        val response = api.request(
            endpoint,
            body,
            dataPart,
            parameters,
            requestHeaders,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )

        // Redirect codes up to 399 count as success; anything else throws with the response
        // status, or "unKnownError" when no error text is present.
        if (response.statusCode !in 200..399) {
            api.logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)

        }

        var result: RatingReviewResponse
        result = when {
            // Return raw bytes if the requested class is ByteArray
            RatingReviewResponse::class == ByteArray::class -> {
                response.bodyByteArray as RatingReviewResponse
            }

            // Return a default response if the requested class is DefaultResponse
            RatingReviewResponse::class == DefaultResponse::class -> {
                DefaultResponse as RatingReviewResponse
            }

            // Otherwise, attempt to map the response body to the requested class
            else ->
                try {
                    val mapped = api.mapper.mapObj<RatingReviewResponse>(
                        response.bodyString
                    )

                    // Store response in cache if a cache id is provided and method is GET
                    if (cacheId != null && method == Method.Get) {
                        val cacheUrl = endpoint.buildUrl(parameters)
                        LogHelper.print(tag, "$requestId save on cache response with type: $cacheUrl id: $cacheId", null)
                        api.cache?.storeInCache(response.bodyString, cacheUrl, cacheId)
                    }

                    mapped
                } catch (e: Throwable) {
                    // Any mapping or cache-write failure is reported as code 1001.
                    throw ApiError(e.toString(), 1001)
                }
        }

        result
    }

    // Emit the result to the flow if it was not served from cache
    if (!cachedResult) {
        // After a cache hit the request still runs and, for a GET with a cacheId, rewrites the
        // cache, but the fresh result is not emitted, so collectors receive exactly one value.
        emit(result)
    }
}
