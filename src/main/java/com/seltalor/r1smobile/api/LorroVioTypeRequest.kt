/*
 * Fetches the lorro-vio-type response as a flow that emits one model: the cached copy if it
 * decodes, otherwise the network result. The network request still runs after a cache hit, under
 * the shared request semaphore and only once cookies are configured, and a successful GET with a
 * cacheId refreshes the cache. Statuses outside 200 to 399, decode failures and cookie failures
 * are thrown as ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.GetLorroVioTypesResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.github.kittinunf.fuel.core.DataPart

internal fun PermitAPIImpl.requestLorroVioType(
    endpoint: Endpoint,
    parameters: List<Any>,
    useCache: Boolean,
    cacheId: String?,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String?,
    dataPart: DataPart,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
): Flow<GetLorroVioTypesResponse> = flow {
    val endpointUrl = endpoint.buildUrl(parameters)
    var servedFromCache = false
    // The cache is read only when useCache is true and a cacheId is given; a cached string that
    // fails to decode is logged and treated as a miss.
    if (useCache && cacheId != null) {
        val cacheData = cache?.getFromCache(endpointUrl, cacheId)
        val model = cacheData?.let {
            try {
                getDefaultSerializer().decodeFromString(GetLorroVioTypesResponse.serializer(), cacheData)
            } catch (e: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                null
            }
        }
        if (model != null) {
            servedFromCache = true
            LogHelper.print(tag, "$requestId get response from cache with type: $endpointUrl id: $cacheId", null)
            emit(model)
        }
    }

    // Headers start as a copy of customHeaders; when the flag is set and there are no custom
    // headers, a new map is made so the LOADING_DATA_HANDLER marker can still be added.
    var headers = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            headers = mutableMapOf()
        }
        headers?.set("LOADING_DATA_HANDLER", "1")
    }

    // The permit is taken before the cookie check and released in finally, so a thrown ApiError
    // also frees it.
    BaseAPI.requestSemaphore.acquire()
    try {
        if (CookieManager.shared().configureCookiesIfNeeded()) {
            val response = request(endpoint, body, dataPart, parameters, headers, method, tag, requestId, authenticationEnabled, timeout, timeoutRead)
            // Statuses 200 to 399 count as success, so a 302 body is decoded, while a 404 is
            // logged and thrown with code 404.
            if (response.statusCode in 200 until 400) {
                try {
                    val model = mapper.decodeFromString<GetLorroVioTypesResponse>(response.bodyString)
                    if (cacheId != null && (method == Method.Get)) {
                        val successResponseUrl = endpoint.buildUrl(parameters)
                        LogHelper.print(tag, "$requestId save on cache response with type: $successResponseUrl id: $cacheId", null)
                        cache?.storeInCache(response.bodyString, successResponseUrl, cacheId)
                    }
                    model
                } catch (e: Throwable) {
                    // Any failure while decoding or storing in cache is rethrown as ApiError with
                    // code 1001.
                    throw ApiError(e.toString(), 1001)
                }
            } else {
                logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }
        } else {
            throw ApiError.cookiesFailure
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    // The network result is emitted only when nothing was served from cache.
    }.takeUnless { servedFromCache }?.let { emit(it) }
}
