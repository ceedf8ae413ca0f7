/*
 * Fetches a TicketsFacilityRate for an endpoint, either as a cold Flow or by emitting into a
 * caller's FlowCollector. Both variants can first emit a cached copy, then perform the network
 * request while holding a permit of the shared BaseAPI.requestSemaphore. The request goes through
 * a cookie check, a status check and body decoding. For GET calls with a cacheId, the raw body is
 * also written to the cache. The network result is emitted only when no cached value was emitted,
 * so a successful run yields one value. Any failure is thrown as an ApiError out of the flow.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.TicketsFacilityRate
import com.seltalor.r1smobile.utilities.LogHelper
import com.github.kittinunf.fuel.core.DataPart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.HttpResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit

/**
 * Nothing runs until the flow is collected, and each collection repeats the cache lookup and the
 * request.
 */
internal inline fun BaseAPI.facilityToursPricingFlow(
    endpoint: Endpoint,
    parameters: List<Any?>? = null,
    useCache: Boolean = false,
    cacheId: String? = null,
    customHeaders: Map<String, String>? = null,
    shouldHandlingContentDataError: Boolean = false,
    tag: String? = null,
    requestId: String? = null,
    body: String? = null,
    dataPart: DataPart? = null,
    method: Method = Method.Get,
    authenticationEnabled: Boolean = true,
    timeout: Int,
    timeoutRead: Int
): Flow<TicketsFacilityRate> = flow {
    val path = endpoint.buildUrl(parameters)

    var isCachedResponse = false

    // Try to read from cache first
    if (useCache) {
        cacheId?.let { cacheKey ->
            cache?.let { cacheManager ->
                val cachedData = cacheManager.get("${path}_$cacheKey")
                val decodedCache: TicketsFacilityRate? = if (cachedData != null) {
                    try {
                        defaultSerializer.decodeFromString(TicketsFacilityRate.serializer(), cachedData)
                    } catch (e: Exception) {
                        LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                        null
                    }
                } else {
                    null
                }
                decodedCache?.let {
                    // This flag suppresses the second emit at the end of the flow.
                    isCachedResponse = true
                    LogHelper.print(
                        tag,
                        "$requestId get response from cache with type: $path id: $cacheKey",
                        null
                    )
                    emit(it)
                }
            }
        }
    }

    var headers = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // When no custom headers are given, or they are empty, a fresh map is created. Otherwise
        // the copy made above gets the flag.
        if (headers == null || headers.isEmpty()) {
            headers = LinkedHashMap()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    val data: TicketsFacilityRate
    // Acquiring before the try means the finally block releases only a permit that was actually
    // taken.
    BaseAPI.requestSemaphore.acquire()
    try {
        val isConfigured = CookieManager.shared().configureCookiesIfNeeded()
        if (!isConfigured) {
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

        // Redirect-range codes pass this check. For example, 302 continues to decoding, while 404
        // throws an ApiError carrying 404.
        if (response.statusCode !in 200..399) {
            logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }

        // Failures from decoding and from storing in the cache are both rethrown as ApiError with
        // code 1001.
        try {
            data = mapper.decodeFromString(response.bodyString)
            // The cache is written regardless of useCache, so a later call that reads the cache
            // can find this body. The stored value is the raw body string, not a re-encoded
            // object.
            if (cacheId != null && method == Method.Get) {
                val pathForCache = endpoint.buildUrl(parameters)
                LogHelper.print(
                    tag,
                    "$requestId save on cache response with type: $pathForCache id: $cacheId",
                    null
                )
                cache?.storeInCache(response.bodyString, pathForCache, cacheId)
            }
        } catch (error: Throwable) {
            throw ApiError(error.toString(), 1001)
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }

    // After a cache hit, the request still runs and refreshes the cache, but its result is not
    // emitted a second time.
    if (!isCachedResponse) {
        emit(data)
    }
}

/**
 * Same sequence as the Flow builder above, but it emits into an existing collector of Any and
 * takes the API instance as a parameter.
 */
internal suspend inline fun FlowCollector<Any>.facilityToursPricingFlow(
    endpoint: Endpoint,
    parameters: List<String>,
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
    var hasFromCache = false
    if (useCache && cacheId != null) {
        val cache = api.cache
        if (cache != null) {
            // The lookup is delegated to getFromCache with the URL and id, instead of composing
            // the key and decoding here.
            val fromCache = cache.getFromCache(TicketsFacilityRate.serializer(), url, cacheId)
            if (fromCache != null) {
                hasFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
                emit(fromCache)
            }
        }
    }

    var headers: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // Only an empty map would be replaced here, because a non-empty map was already copied
        // into headers.
        if (customHeaders.isNullOrEmpty()) {
            headers = LinkedHashMap()
        }
        headers?.set("LOADING_DATA_HANDLER", "1")
    }

    // The permit is held for the whole request, including parsing and caching of the body.
    val outputResponse: Any = BaseAPI.requestSemaphore.withPermit {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        val response: HttpResponse = api.request(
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

        if (!(response.statusCode in 200..399)) {
            api.logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }

        if (TicketsFacilityRate::class == ByteArray::class) {
            response.bodyByteArray as Any
        } else if (TicketsFacilityRate::class == DefaultResponse::class) {
            DefaultResponse
        } else {
            // The parsed object becomes the value of withPermit. The permit is therefore released
            // only after decoding and the cache write finish.
            try {
                val parsedResponse: TicketsFacilityRate =
                    api.mapper.decodeFromString(response.bodyString, TicketsFacilityRate.serializer())

                // As in the Flow variant, only GET responses with a cacheId are stored, keyed by
                // the rebuilt URL.
                if (cacheId != null && method == Method.Get) {
                    val cache = endpoint.buildUrl(parameters)
                    LogHelper.print(tag, "$requestId save on cache response with type: $cache id: $cacheId", null)
                    api.cache ?.storeInCache(
                        response.bodyString,
                        cache,
                        cacheId
                    )
                }
                parsedResponse
            } catch (e: Throwable) {
                throw ApiError(e.toString(), 1001)
            }
        }
    }
    // A cached value has already reached the collector, so the fresh result only updates the
    // cache.
    if (!hasFromCache) {
        emit(outputResponse)
    }
}
