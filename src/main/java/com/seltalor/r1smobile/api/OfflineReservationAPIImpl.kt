package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.OfflinePaymentResponse
import com.seltalor.r1smobile.utilities.LogHelper
import com.github.kittinunf.fuel.core.DataPart
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.serializer

private fun BaseAPI.requestOfflinePassReservation(
    endpoint: Endpoint,
    endpointParameters: List<ParameterType>,
    hasCacheSupport: Boolean,
    cacheType: String?,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    reqID: String,
    postBody: String?,
    dataPart: DataPart?,
    method: Method,
    enableAuth: Boolean,
    connectionTimeout: Int,
    socketTimeoutMs: Int
) = flow<OfflinePaymentResponse?> {
    val endPointUrl = endpoint.buildUrl(endpointParameters)
    var foundOnCache = false
    if (hasCacheSupport && cacheType != null) {
        cache?.let { cache ->
            cache.getFromCache(endPointUrl + "_" + cacheType)?.let {
                // An unreadable cache entry is logged and treated as a cache miss rather than
                // failing the flow.
                val obj = try {
                    defaultSerializer.decodeFromString(serializer<OfflinePaymentResponse?>(), it)
                } catch (ex: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $ex")
                    null
                }
                obj?.let { objFromCache ->
                    foundOnCache = true
                    LogHelper.print(tag, "$reqID get response from cache with type: $endPointUrl id: $cacheType", null)
                    emit(objFromCache)
                }
            }
        }
    }
    var headers = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // An absent or empty header map is replaced so the marker header can always be added.
        if (headers == null || headers.isEmpty()) {
            headers = mutableMapOf()
        }
        headers["LOADING_DATA_HANDLER"] = "1"
    }
    // The finally block returns this permit on every path, including thrown ApiErrors.
    BaseAPI.requestSemaphore.acquire()
    // The permit is released before the result is emitted downstream
    val response = try {
        val result = CookieManager.shared().configureCookiesIfNeeded()
        if (result) {
            val res = request(
                endpoint, postBody, dataPart, endpointParameters, headers, method,
                tag, reqID, enableAuth, connectionTimeout, socketTimeoutMs
            )
            when (res.statusCode) {
                in 200..399 -> {
                    try {
                        val objFromCache = defaultSerializer.decodeFromString(serializer<OfflinePaymentResponse?>(), res.bodyString)
                        // Only GET responses are stored, and storing does not depend on
                        // hasCacheSupport.
                        if (cacheType != null && method == Method.Get) {
                            LogHelper.print(tag, "$reqID save on cache response with type: $endPointUrl id: $cacheType", null)
                            cache?.storeInCache(res.bodyString, endPointUrl, cacheType)
                        }
                        objFromCache
                    } catch (ex: Throwable) {
                        // Any decode failure of a success body surfaces as ApiError code 1001.
                        throw ApiError(ex.toString(), 1001)
                    }
                }
                else -> {
                    logError(tag, reqID, res)
                    throw ApiError(
                        res.error ?: "unKnownError",
                        res.statusCode
                    )
                }
            }
        } else {
            // Cookie setup failure aborts before any request is sent.
            throw ApiError.cookiesFailure
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }
    // When a cached object was already emitted, the network result is not emitted, though the
    // request still ran and may have refreshed the cache. The collector thus receives at most one
    // value.
    if (!foundOnCache) emit(response)
}
