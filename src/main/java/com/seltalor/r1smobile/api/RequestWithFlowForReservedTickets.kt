/*
 * Emits a ticket list to a flow, first from the cache when one is allowed and then from the
 * server. The cached body is decoded and emitted at once, but the network request still runs so
 * the cache is refreshed. The request runs under the shared semaphore from BaseAPI, after cookies
 * are configured. A success response is decoded and, for GET calls, saved in the cache. Failures
 * are thrown as ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.GetTicketsResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart

internal suspend fun FlowCollector<GetTicketsResponse>.requestWithFlowForReservedTickets(
    api: BaseAPI,
    endpoint: Endpoint,
    parameters: List<String>,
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
    timeoutRead: Int
) {
    // Set once a cached value is emitted, so the server result is not emitted a second time.
    var hasResponse = false

    //get from cache
    val cacheStr = endpoint.buildUrl(parameters)

    // use cache
    if (useCache && cacheId != null) {
        api.cache?.let { cache ->
            // Cache entries are keyed by url and id joined with "_"
            val data = cache.getFromCache("${cacheStr}_$cacheId")

            // A cached body that does not decode gives null, so nothing is emitted from the cache
            // and the server result is emitted instead.
            val value = data?.let {
                try {
                    defaultSerializer.decodeFromString(GetTicketsResponse.serializer(), data)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
            }

            value?.let { obj ->
                hasResponse = true
                LogHelper.print(tag, "$requestId get response from cache with type: $cacheStr id: $cacheId", null)
                emit(obj)
            }
        }

    }

    //use headers
    var headers: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // A null or empty header map is replaced by a new map, so the loading flag can still be
        // added.
        if (customHeaders.isNullOrEmpty()) {
            headers = LinkedHashMap()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    //request from server
    val response = BaseAPI.requestSemaphore.withPermit {
        // Cookies are checked inside the permit, so they are set up before this request is sent.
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
            authenticationEnabled,
            timeout,
            timeoutRead
        ).run {
            val statusCode = statusCode
            // Any status from 200 to 399 counts as success, so the body of a 304 is decoded too.
            if ((200..399).contains(statusCode)) {
                // On success decode the body and store it in the cache
                with(api.mapper) {
                    val str = bodyString
                    try {
                        val obj = defaultSerializer.decodeFromString(GetTicketsResponse.serializer(), str)

                        // The raw body is cached only when a cache id is given and the method is
                        // GET.
                        cacheId?.let { key ->
                            if (method == Method.Get) {
                                val url = endpoint.buildUrl(parameters)
                                LogHelper.print(
                                    tag,
                                    "$requestId save on cache response with type: $url id: $key",
                                    null
                                )
                                api.cache?.let { cache -> cache.storeInCache(bodyString, url, key) }
                            }
                        }

                        obj
                    } catch (e: Throwable) {
                        // A failure to decode or to store in the cache becomes an ApiError with
                        // code 1001.
                        throw ApiError(e.toString(), 1001)
                    }
                }
            } else {
                // For 400–403 and for any other status, the error is logged and thrown with the
                // server's error text, or "unKnownError".
                if (statusCode in 400..403) {
                    api.logError(tag, requestId, this)
                    throw ApiError(
                        error ?: "unKnownError",
                        statusCode
                    )
                } else {
                    api.logError(tag, requestId, this)
                    throw ApiError(
                        error
                            ?: "unKnownError", statusCode
                    )
                }
            }
        }
    }

    // The server result reaches the collector only when the cache produced nothing.
    if (!hasResponse) {
        emit(response)
    }
}
