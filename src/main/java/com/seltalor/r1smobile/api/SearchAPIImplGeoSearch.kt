/*
 * Fetches search results from an endpoint and emits them into a flow, emitting a decoded cached
 * copy first when caching is enabled and an entry exists. The network request always runs
 * afterwards, limited by a shared semaphore and preceded by cookie setup. Successful GET responses
 * with a cache id are written back to the cache as raw JSON. Failures leave the flow as ApiError.
 * When the cached copy was emitted, the fresh result only refreshes the cache and is not emitted.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import com.github.kittinunf.fuel.core.DataPart

internal suspend inline fun FlowCollector<SearchResultData>.geoSearch(
    endpoint: Endpoint,
    parameters: List<Any?>,
    useCache: Boolean,
    cacheId: String?,
    baseAPI: BaseAPI,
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
    var gotFromCache = false
    if (useCache && cacheId != null) {
        baseAPI.cache?.let { cache ->
            // Cached entries are keyed by url and cache id
            val cachedJson = cache.getFromCache("${url}_$cacheId")
            // A corrupt cache entry decodes to null and is only logged, so the collector receives
            // nothing until the network result arrives.
            val cachedEntity: SearchResultData? = if (cachedJson != null) {
                try {
                    getDefaultSerializer().decodeFromString(SearchResultData.serializer(), cachedJson)
                } catch (exception: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $exception")
                    null
                }
            } else {
                null
            }
            cachedEntity?.let {
                gotFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
                emit(it)
            }
        }
    }

    // The caller's headers are copied, so adding the handler flag never alters the map that was
    // passed in.
    var headersData: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // A null customHeaders leaves headersData null, so a new map is needed before the flag can
        // be added.
        if (customHeaders.isNullOrEmpty()) {
            headersData = LinkedHashMap()
        }
        headersData?.put("LOADING_DATA_HANDLER", "1")
    }
    // The permit is taken before the try and released in finally, so it is returned even when
    // cookie setup, the request or decoding throws.
    BaseAPI.requestSemaphore.acquire()
    val data = try {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }
        val response = baseAPI.request(
            endpoint, body, dataPart, parameters,
            headersData, method, tag, requestId, authenticationEnabled,
            timeout, timeoutRead
        )
        val statusCode = response.statusCode
        // For example, a 302 response is accepted, while a 404 throws ApiError carrying the
        // response error, or "unKnownError", and code 404.
        if (statusCode !in 200..399) {
            baseAPI.logError(tag, requestId, response)
            throw ApiError(
                response.error ?: "unKnownError",
                response.statusCode
            )
        }
        if (SearchResultData::class == ByteArray::class) {
            response.bodyByteArray as SearchResultData
        } else if (SearchResultData::class == DefaultResponse::class) {
            DefaultResponse as SearchResultData
        } else {
            try {
                val data = getDefaultSerializer().decodeFromString(
                    SearchResultData.serializer(),
                    response.bodyString
                )
                // The raw body string is stored rather than the decoded object, so a later cache
                // read decodes it again.
                if (cacheId != null && method == Method.Get) {
                    val cacheUrl = endpoint.buildUrl(parameters)
                    LogHelper.print(
                        tag,
                        "$requestId save on cache response with type: $cacheUrl id: $cacheId",
                        null
                    )

                    baseAPI.cache?.also {
                        it.storeInCache(response.bodyString, cacheUrl, cacheId)
                    }
                }
                data
            } catch (exception: Throwable) {
                // This also catches exceptions thrown while storing in the cache, reporting them
                // with code 1001 like decoding errors.
                throw ApiError(exception.toString(), 1001)
            }
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }
    if (!gotFromCache) {
        emit(data)
    }
}
