package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart

/**
 * On success this emits exactly one SearchResultData: the cached copy if a valid one exists,
 * otherwise the network result.
 */
suspend inline fun FlowCollector<SearchResultData>.searchAmenities(
    api: BaseAPI,
    endpoint: Endpoint,
    parameters: List<*>,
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
    timeoutRead: Int,
) {
    val cacheDataType = endpoint.buildUrl(parameters)
    var isResponseFromCache = false

    if (useCache && cacheId != null) {
        val cache = api.cache
        if (cache != null) {
            val rawData = cache.getFromCache(cacheDataType, cacheId)

            // An undecodable cache entry is logged and treated as a miss.
            val dataFromCache = rawData?.let {
                try {
                    defaultSerializer.decodeFromString(SearchResultData.serializer(), it)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
            }

            if (dataFromCache != null) {
                isResponseFromCache = true
                LogHelper.print(
                    tag,
                    "$requestId get response from cache with type: $cacheDataType id: $cacheId",
                    null
                )
                emit(dataFromCache)
            }
        }
    }

    var headers = customHeaders?.toMutableMap()

    if (shouldHandlingContentDataError) {
        // Null or empty custom headers get a new map, so the flag header can always be added.
        if (customHeaders.isNullOrEmpty()) {
            headers = LinkedHashMap()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    // This request runs even after a cache hit, so the cache entry is refreshed. If it throws
    // after a cached emit, the collector has already received data.
    val responseData = BaseAPI.requestSemaphore.withPermit {
        val cookieSaved = CookieManager.shared().configureCookiesIfNeeded()

        // If cookies cannot be configured, no request is sent.
        if (!cookieSaved) {
            throw ApiError.cookiesFailure
        }

        val response = api.request(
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
        val statusCode = response.statusCode
        // Codes 300–399 count as success, and their body is decoded like a 2xx body.
        if (statusCode in  200..399) {
            try {
                val stringBody = response.getBodyString()
                val data =
                    defaultSerializer.decodeFromString(SearchResultData.serializer(), stringBody)

                // Only GET responses are cached. The raw body string is stored, so the cache read
                // decodes it the same way.
                if (cacheId != null && method == Method.Get) {
                    val cacheType = endpoint.buildUrl(parameters)
                    LogHelper.print(
                        tag,
                        "$requestId save on cache response with type: $cacheType id: $cacheId",
                        null
                    )
                    api.cache?.storeInCache(
                        response.getBodyString(),
                        cacheType,
                        cacheId
                    )
                }
                data
            } catch (e: Throwable) {
                // Decode or cache-store failures are rethrown as ApiError with code 1001.
                throw ApiError(e.toString(), 1001)
            }
        } else {
            api.logError(tag, requestId, response)
            throw ApiError(response.getError() ?: "unKnownError", response.statusCode)
        }
    }

    // A response already served from cache is not emitted a second time.
    if (!isResponseFromCache) {
        emit(responseData)
    }

}
