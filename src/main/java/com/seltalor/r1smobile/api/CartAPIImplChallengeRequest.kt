/*
 * Fetches one typed response from an endpoint and emits it into a flow, optionally emitting a
 * cached copy first. A cached value is only emitted early; the network request still runs, and its
 * result is then dropped rather than emitted again. Every request waits on the semaphore shared
 * through BaseAPI and checks cookies inside it before calling api.request. Status codes from 200
 * to 399 are decoded by the reified type T, and every other code is logged and thrown as an
 * ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.ChallengeResponse
import com.seltalor.r1smobile.utilities.LogHelper
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart

internal suspend inline fun <reified T : ChallengeResponse> FlowCollector<T>.requestChallenge(
    endpoint: Endpoint,
    parameters: List<String> = listOf(),
    useCache: Boolean = false,
    cacheId: String? = null,
    api: BaseAPI,
    customHeaders: Map<String, String>? = null,
    shouldHandlingContentDataError: Boolean = false,
    tag: String,
    requestId: String,
    body: String? = null,
    dataPart: DataPart?,
    method: Method = Method.Get,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int,
) {
    val url = endpoint.buildUrl(parameters)
    var cacheDataLoaded = false
    // The cache is read only when useCache is set and cacheId is non-null; a miss emits nothing.
    if (useCache && cacheId != null) {
        api.cache?.getFromCache<T>(url, cacheId)?.let {
            cacheDataLoaded = true
            LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
            emit(it)
        }
    }

    var headers: MutableMap<String, String>? = customHeaders?.toMutableMap()
    // The marker header needs a map to go into, so a fresh map is created when no custom headers
    // were given.
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            headers = LinkedHashMap()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }
    
    val requestSemaphore = BaseAPI.requestSemaphore
    // The permit is released when the block ends, including when it throws.
    val result: T = requestSemaphore.withPermit {
        // Cookies are configured before every request, and a failed setup aborts it with
        // ApiError.cookiesFailure.
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }
        
        api.request(
            endpoint,
            body,
            dataPart,
            parameters,
            headers,
            method,
            tag,
            requestId,
            authenticationEnabled = authenticationEnabled,
            timeout = timeout,
            timeoutRead = timeoutRead
        ).run {
            // Redirect-range codes such as 304 also take the success branch.
            when (statusCode) {
                in HttpURLConnection.HTTP_OK..399 -> {
                    // ByteArray returns the raw body, and DefaultResponse returns the object
                    // itself without reading the body.
                    when (T::class) {
                        ByteArray::class -> {
                            bodyByteArray as T
                        }
                        
                        DefaultResponse::class -> {
                            DefaultResponse as T
                        }
                        
                        else -> {
                            try {
                                val parsed: T = api.mapper.decodeFromString(bodyString)
                                // The raw body is stored for GET calls with a cacheId even when
                                // useCache is false, so a later cached call can read it.
                                if (cacheId != null && method == Method.Get) {
                                    val cacheUrl = endpoint.buildUrl(parameters)
                                    LogHelper.print(tag, "$requestId save on cache response with type: $cacheUrl id: $cacheId", null)
                                    api.cache?.storeInCache(json = bodyString, cacheUrl, cacheId)
                                }
                                parsed
                            } catch (e: Throwable) {
                                // Decode errors and errors from storeInCache both become code
                                // 1001.
                                throw ApiError(e.toString(), 1001)
                            }
                        }
                    }
                }
                
                in HttpURLConnection.HTTP_BAD_REQUEST until 404 -> {
                    // The error text falls back to "unKnownError" when the response has none.
                    api.logError(tag, requestId, this)
                    throw ApiError(error ?: "unKnownError", statusCode)
                }
                
                else -> {
                    api.logError(tag, requestId, this)
                    throw ApiError(error ?: "unKnownError", statusCode)
                }
            }
        }
    }
    // A value already served from the cache is not emitted a second time
    if (!cacheDataLoaded) {
        emit(result)
    }
}
