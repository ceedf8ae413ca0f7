/*
 * Sends one HTTP request for an endpoint from inside a Flow and emits the typed result. When
 * caching is requested, a value cached under the built URL and cacheId is emitted first. Then,
 * while holding the shared BaseAPI semaphore, it checks cookies, sends the request, rejects bad
 * status codes and converts the body according to T. Decoded GET responses are saved to the cache.
 * The permit is released in finally before the result is emitted, so collectors run without
 * holding it.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import com.github.kittinunf.fuel.core.DataPart

/**
 * Must be inline with a reified T, because the body reads T::class and decodes the response as T.
 */
suspend inline fun <reified T : Any> FlowCollector<T>.deleteOrderRequestWithFlow(
    endpoint: Endpoint,
    parameters: List<Pair<String, String?>>,
    cacheId: String? = null,
    useCache: Boolean = false,
    api: BaseAPI,
    customHeaders: Map<String, String>? = null,
    requestId: String,
    tag: String,
    body: String,
    dataPart: DataPart? = null,
    method: Method,
    handlingContentDataError: Boolean = false,
    authenticationEnabled: Boolean = true,
    timeout: Int = 60,
    timeoutRead: Int = 60
) {
    val urlString = endpoint.buildUrl(parameters)
    // Set once a cached value has been emitted, so the network result is not emitted again
    var isProcessingTask = false

    if (useCache && cacheId != null) {
        val cache = api.cache
        if (cache != null) {
            cache.getFromCache<T>(urlString, cacheId)?.let {
                isProcessingTask = true
                LogHelper.print(tag, "$requestId get response from cache with type: $urlString id: $cacheId", null)
                emit(it)
            }
        }
    }
    var headers = customHeaders?.toMutableMap()

    if (handlingContentDataError) {
        // When customHeaders is null, headers is still null here, so a new map is made to carry
        // the loading header.
        if (customHeaders.isNullOrEmpty()) {
            headers = mutableMapOf()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    // Acquired outside try, so finally releases only a permit that was actually taken.
    BaseAPI.requestSemaphore.acquire()
    try {
        val cookieItem = CookieManager.shared()
        if (!cookieItem.configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }
        val response = api.request(
            endpoint, body, dataPart, parameters, headers, method, tag, requestId,
            authenticationEnabled, timeout, timeoutRead
        )
        // Redirect codes such as 302 count as success; 404 throws an ApiError that carries the
        // status 404.
        if (response.statusCode !in 200..399) {
            api.logError(tag, requestId, response)
            throw ApiError(response.getError() ?: "unKnownError", response.statusCode)
        }

        // The value of this when becomes the result of the whole try and is emitted below. The
        // ByteArray and DefaultResponse branches skip decoding and caching.
        when (T::class) {
            ByteArray::class -> response.bodyByteArray as T
            DefaultResponse::class -> DefaultResponse as T
            else -> {
                try {
                    val decoded = api.mapper.decodeFromString<T>(response.bodyString)
                    cacheId?.let {
                        // Only GET results are cached, and the raw body string is stored rather
                        // than the decoded object.
                        if (method == Method.Get) {
                            val dynamicUrl = endpoint.buildUrl(parameters)
                            LogHelper.print(tag, "$requestId save on cache response with type: $dynamicUrl id: $cacheId", null)
                            val cache = api.cache
                            if (cache != null) {
                                cache.storeInCache(response.bodyString, dynamicUrl, it)
                            }
                        }
                    }
                    decoded
                } catch (e: Throwable) {
                    // Failures while decoding or storing in the cache both surface as ApiError
                    // code 1001.
                    throw ApiError(e.toString(), 1_001)
                }
            }
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }.let { if (!isProcessingTask) emit(it) }
}
