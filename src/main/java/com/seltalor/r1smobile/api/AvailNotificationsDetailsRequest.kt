/*
 * Fetches notification detail data from an endpoint and emits it to the flow collector, optionally
 * emitting a cached copy first. Even after a cache hit, the network request still runs under the
 * shared request semaphore, after cookies are configured. Statuses outside 200..399 and decode
 * failures become ApiError. A decoded GET response with a cache id is written back to the cache.
 * On success the collector gets one value: the cached copy if there was one, otherwise the fresh
 * result.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.HttpResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.AvailNotificationsDetailData
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart

@Throws(ApiError::class)
internal suspend inline fun FlowCollector<AvailNotificationsDetailData>.requestAvailNotificationsDetails(
    endpoint: Endpoint,
    parameters: List<String> = listOf(),
    useCache: Boolean,
    cacheId: String?,
    api: BaseAPI,
    customHeaders: Map<String, String>? = null,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String? = null,
    dataPart: DataPart? = null,
    method: Method,
    authenticationEnabled: Boolean = false,
    timeout: Int,
    timeoutRead: Int
) {
    val baseUrl = endpoint.buildUrl(parameters)
    // Set only when a cached value was emitted; it suppresses the second emit at the end.
    var hasCache = false

    if (useCache && cacheId != null) {
        api.cache?.getFromCache<AvailNotificationsDetailData>(baseUrl, cacheId)?.let { cached ->
            hasCache = true
            LogHelper.print(tag, "$requestId get response from cache with type: $baseUrl id: $cacheId", null)
            val response = cached
            emit(response)
        }
    }

    var finalHeaders = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            // A fresh map is needed here because customHeaders may be null. A non-empty caller map
            // is used as a copy, so the caller's map is left unchanged.
            finalHeaders = LinkedHashMap()
        }
        finalHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // The permit is held for the request only; the result is emitted after it is released.
    val result = BaseAPI.requestSemaphore.withPermit {
        // Runs inside the permit before every request; a false result aborts before any network
        // call.
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        val res: HttpResponse = api.request(
            endpoint,
            body,
            dataPart,
            parameters,
            finalHeaders,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )

        // The range is inclusive, so 304 passes while 404 throws ApiError carrying code 404.
        if (res.statusCode !in 200..399) {
            api.logError(tag, requestId, res)
            throw ApiError(res.error ?: "unKnownError", res.statusCode)
        }

        @Suppress("UNCHECKED_CAST")
        when (AvailNotificationsDetailData::class) {
            ByteArray::class -> res.bodyByteArray as AvailNotificationsDetailData
            DefaultResponse::class -> DefaultResponse as AvailNotificationsDetailData
            else -> {
                // Any decode error, including a null body hitting the !! operator, is rethrown as
                // ApiError with code 1001.
                runCatching {
                    api.mapper.decodeFromString(res.bodyString!!, AvailNotificationsDetailData::class).also {
                        // useCache is not checked here, so GET responses with a cache id are
                        // stored even when reading from the cache was disabled.
                        if (cacheId != null && method == Method.Get) {
                            val baseUrlForCache = endpoint.buildUrl(parameters)
                            LogHelper.print(tag, "$requestId save on cache response with type: $baseUrlForCache id: $cacheId", null)
                            api.cache?.storeInCache(res.bodyString!!, baseUrlForCache, cacheId)
                        }
                    }
                }
                    .onFailure { throw  ApiError("${it}", 1001) }
                    .getOrThrow()
            }
        }
    }

    // After a cache hit the fresh result is discarded, though it has already refreshed the cache.
    if (!hasCache) {
        emit(result)
    }
}
