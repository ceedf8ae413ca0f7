/*
 * Loads a GetVenueResponse for an endpoint and emits it into a flow, serving a cached copy first
 * when one exists. The network call still runs after a cache hit, under BaseAPI.requestSemaphore
 * and only once CookieManager reports cookies are ready. A successful GET with a cacheId is
 * written back to the cache. Failures reach the collector as a thrown ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.GetVenueResponse
import com.seltalor.r1smobile.utilities.LogHelper
import com.github.kittinunf.fuel.core.DataPart
import app.search.ui2.StringUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import java.util.LinkedHashMap
import com.seltalor.r1smobile.api.base.cacheKey
import com.seltalor.r1smobile.api.base.buildErrorMessage

private suspend inline fun FlowCollector<GetVenueResponse>.getVenueRequest(
    endpoint: Endpoint,
    parameters: List<Any?>?,
    useCache: Boolean,
    cacheId: String?,
    baseAPI: BaseAPI,
    customHeaders: Map<String, String>? = mapOf(),
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String? = null,
    dataPart: DataPart? = null,
    method: Method = Method.Get,
    authenticationEnabled: Boolean = true,
    timeout: Int,
    timeoutRead: Int
) {
    // Set once a cached value is emitted, so the network result later refreshes the cache without
    // being emitted again.
    var hasCache = false
    val url = endpoint.buildUrl(parameters)
    if (useCache && cacheId != null) {
        baseAPI.cache?.let {
            // The returned string is decoded directly as the response JSON; a null return or a
            // decode failure is only logged and treated as a miss.
            val cacheKey = StringUtils.cacheKey(url, "_", cacheId, it)
            val cachedResult = if (cacheKey != null) {
                try {
                    getDefaultSerializer().decodeFromString(GetVenueResponse.serializer(), cacheKey)
                } catch (ex: Exception) {
                    LogHelper.print(
                        "SerializationError", StringUtils.buildErrorMessage("Cache.getFromCache(obj) - ", ex)
                    )
                    null
                }
            } else {
                null
            }
            if (cachedResult != null) {
                hasCache = true
                LogHelper.print(
                    tag, "$requestId get response from cache with type: $url id: $cacheId", null
                )
                emit(cachedResult)
            }
        }
    }
    // Copying keeps the caller's map unchanged; headers stay null when customHeaders is null and
    // the flag is off.
    var headers: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // A null or empty customHeaders gets a fresh map, so the request then carries only
        // LOADING_DATA_HANDLER=1.
        if (customHeaders.isNullOrEmpty()) {
            headers = LinkedHashMap()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    var result: GetVenueResponse

    // The permit is held across cookie setup and the request; a false cookie result throws
    // cookiesFailure.
    BaseAPI.requestSemaphore.withPermit {
        if(CookieManager.shared().configureCookiesIfNeeded()){
            val response = baseAPI.request(
                endpoint = endpoint,
                body = body,
                dataPart = dataPart,
                parameters = parameters,
                customHeaders = headers,
                method = method,
                tag = tag,
                requestId = requestId,
                authenticationEnabled = authenticationEnabled,
                timeout = timeout,
                timeoutRead = timeoutRead
            )

            // Statuses 200 to 399 pass, so redirects reach decoding; a 404 is logged and thrown
            // with the response error or "unKnownError".
            if (response.statusCode !in 200..399) {
                baseAPI.logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }

            // Decoding and cache storing share this try, so a failure in either becomes ApiError
            // 1001.
            result = try {
                val decoded = getDefaultSerializer().decodeFromString(GetVenueResponse.serializer(), response.bodyString)
                cacheId?.let {
                    // Only GET responses are stored, under the lookup URL, regardless of useCache.
                    if (method == Method.Get) {
                        val cacheKey = endpoint.buildUrl(parameters)
                        LogHelper.print(
                            tag,
                            "$requestId save on cache response with type: $cacheKey id: $cacheId",
                            null
                        )
                        baseAPI.cache?.let {
                            it.storeInCache(response.bodyString, cacheKey, cacheId)
                        }
                    }
                }
                decoded
            } catch (exception: Throwable) {
                throw ApiError(exception.toString(), 1001)
            }
        }else{
            throw ApiError.cookiesFailure
        }

    }

    // A response already served from the cache is not emitted a second time
    if (!hasCache) {
        emit(result)
    }
}
