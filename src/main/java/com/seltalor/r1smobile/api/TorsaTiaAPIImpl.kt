package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.utilities.LogHelper
import app.search.ui2.StringUtils
import kotlinx.coroutines.flow.FlowCollector
import com.github.kittinunf.fuel.core.DataPart

/**
 * Emits the ticket facility for [endpoint] to [collector]: the cached copy first when [useCache] is set,
 * then the network response unless a cached value was already emitted.
 */
suspend fun BaseAPI.requestFacility(
    collector: FlowCollector<TicketFacility>,
    endpoint: Endpoint,
    parameters: List<Pair<String, Any?>>,
    useCache: Boolean,
    cacheId: String?,
    customHeaders: MutableMap<String, String>?,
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
    val finalUrl = endpoint.buildUrl(parameters)
    var hasEmitData = false

    if (useCache && cacheId != null) {
        cache?.run {
            val cachedResponse = StringUtils.cacheValue(finalUrl, "_", cacheId, this)
            var response: TicketFacility? = null

            try {
                if (cachedResponse != null) {
                    response = defaultSerializer.decodeFromString(TicketFacility.serializer(), cachedResponse)
                }
            } catch (exception: Exception) {
                // A corrupt cache entry is only logged; the request falls through to the network.
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $exception")
            }

            if (response != null) {
                hasEmitData = true
                LogHelper.print(tag, "$requestId get response from cache with type: $finalUrl id: $cacheId", null)
                collector.emit(response!!)
            }
        }
    }

    // A copy, so adding the loading header never changes the caller's map.
    var headers = customHeaders?.toMutableMap()

    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            headers = mutableMapOf()
        }
        headers?.apply { this["LOADING_DATA_HANDLER"] = "1" }
    }

    //Global
    BaseAPI.requestSemaphore.acquire()
    // The permit is released in finally, so cookie failures, parse errors and error statuses never
    // leak a permit.
    val facility = try {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        val request = request(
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
        // Any status from 200 through 399 counts as success and is parsed.
        when (request.statusCode) {
            in 200..399 -> {
                try {
                    val parsed = defaultSerializer.decodeFromString(TicketFacility.serializer(), request.bodyString)
                    // Only GET responses with a cacheId are stored, and only after they parse, so
                    // an unreadable body never replaces a good cached copy.
                    if (cacheId != null && method == Method.Get) {
                        LogHelper.print(tag, "$requestId save on cache response with type: $finalUrl id: $cacheId", null)
                        cache?.storeInCache(request.bodyString, finalUrl, cacheId)
                    }
                    parsed
                } catch (exception: Throwable) {
                    // Any decode failure surfaces as ApiError code 1001 instead of the raw
                    // exception.
                    throw ApiError(exception.toString(), 1001)
                }
            }

            in 400..403 -> {
                logError(tag, requestId, request)
                throw ApiError(request.error ?: "unKnownError", request.statusCode)
            }

            else -> {
                logError(tag, requestId, request)
                throw ApiError(request.error ?: "unKnownError", request.statusCode)
            }
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }

    // The network call always runs, even after a cache hit, so a GET with a cacheId still
    // refreshes the stored copy; its result is emitted only when nothing came from the cache.
    if (!hasEmitData) {
        collector.emit(facility)
    }
}
