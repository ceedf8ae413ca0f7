package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import com.github.kittinunf.fuel.core.DataPart

@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
internal suspend inline fun <reified T: Any> FlowCollector<T>.requestWithFlow(endpoint: Endpoint,
                                                                              parameters: List<RequestParameter>,
                                                                              useCache: Boolean,
                                                                              cacheId: String?,
                                                                              api: BaseAPI,
                                                                              customHeaders: MutableMap<String, String>?,
                                                                              shouldHandlingContentDataError: Boolean,
                                                                              tag: String,
                                                                              requestId: String,
                                                                              body: String?,
                                                                              dataPart: DataPart?,
                                                                              method: Method,
                                                                              authenticationEnabled: Boolean,
                                                                              timeout: Int,
                                                                              timeoutRead: Int) {
    val urlString = endpoint.buildUrl(parameters)
    var responseReturnedFromCache = false
    if (useCache && cacheId != null) {
        // The key joins URL and id, e.g. ".../items" with id "7" gives ".../items_7".
        val cacheResponse = api.cache?.getFromCache<T>("${urlString}_${cacheId}")
        if (cacheResponse != null) {
            responseReturnedFromCache = true
            LogHelper.print(tag, "$requestId get response from cache with type: ${urlString} id: ${cacheId}", null)
            emit(cacheResponse)
        }
    }

    // A copy is taken so the put below never changes the caller's map.
    var newCustomHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()

    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            newCustomHeaders = mutableMapOf()
        }
        newCustomHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // Requests are serialized through the shared semaphore; it is released before emitting.
    BaseAPI.requestSemaphore.acquire()
    // The response is assigned here and emitted only after the finally block, so a slow collector
    // never holds the semaphore.
    val response =
            try {
                val cookiesConfigured = CookieManager.shared().configureCookiesIfNeeded()
                if (!cookiesConfigured) {
                    throw ApiError.cookiesFailure
                }

                val response = api.request(endpoint, body, dataPart, newCustomHeaders?.let { parameters } ?: parameters,
                        newCustomHeaders, method, tag = tag, requestId, authenticationEnabled,
                        timeout, timeoutRead)

                // Any status from 200 to 399 counts as success, so 3xx responses are decoded too.
                if (response.statusCode in 200 until 400) {
                    when (T::class) {
                        ByteArray::class -> response.bodyByteArray as T
                        // The DefaultResponse object itself is returned and the body is never
                        // parsed.
                        DefaultResponse::class -> DefaultResponse as T
                        else -> try {
                            val result = defaultSerializer.decodeFromString<T>(response.bodyString)
                            // Only GET responses that decoded into T are stored, as the raw body
                            // string. ByteArray and DefaultResponse results are never cached.
                            if (cacheId != null && method == Method.Get) {
                                val cacheUrlString = endpoint.buildUrl(parameters)
                                LogHelper.print(tag,
                                        "$requestId save on cache response with type: $cacheUrlString id: $cacheId", null)
                                api.cache?.storeInCache(response.bodyString, cacheUrlString, cacheId)
                            }
                            result
                        } catch (error: Throwable) {
                            // Any throw in this block, whether from decoding or storing in the
                            // cache, becomes an ApiError with code 1001.
                            throw ApiError(message = error.toString(), errorCode = 1001)
                        }
                    }
                } else if (response.statusCode in 400 until 404) {
                    api.logError(tag = tag, requestId = requestId, response = response)
                    val errorMessage = response.error ?: "unKnownError"
                    throw ApiError(message = errorMessage, errorCode = response.statusCode)
                } else {
                    api.logError(tag = tag, requestId = requestId, response = response)
                    val errorMessage = response.error ?: "unKnownError"
                    throw ApiError(message = errorMessage, errorCode = response.statusCode)
                }
            } finally {
                // Releasing in finally frees the permit on every thrown ApiError too, including
                // the cookie failure.
                BaseAPI.requestSemaphore.release()
            }

    // With a cache hit the collector has already received the cached value, so the network result
    // is not emitted, and the flow emits exactly once. The request still runs, so GET responses
    // refresh the stored entry.
    if (!responseReturnedFromCache) {
        emit(response)
    }
}
