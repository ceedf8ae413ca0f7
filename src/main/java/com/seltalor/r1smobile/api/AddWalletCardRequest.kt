/*
 * Runs one wallet add-card call as a suspend extension on a flow collector. It first looks up a
 * serialized response in the API cache, then builds the headers and sends the HTTP request while
 * holding a permit from a semaphore shared through BaseAPI. Status codes outside 200..399 become
 * ApiError. Successful bodies are decoded with the API mapper, and a GET with a cache id writes
 * the raw body back to the cache. The final emit happens only after the permit is released, so a
 * slow collector never holds a request slot.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.HttpResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.PRSWalletAddCardResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import com.github.kittinunf.fuel.core.DataPart

/**
 * Requests a [PRSWalletAddCardResponse] and emits it. If a cached response exists it is emitted first,
 * and the fresh response is then fetched but not emitted.
 */
suspend fun FlowCollector<PRSWalletAddCardResponse>.requestAddWalletCard(
    api: BaseAPI,
    endpoint: Endpoint,
    parameters: List<Any?>,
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
    val url = endpoint.buildUrl(parameters)

    // cache
    var fromCache = false
    if (useCache && cacheId != null) {
        val cache = api.cache
        // check cache for data
        if (cache != null) {
            // The lookup key joins the built URL and the cache id with an underscore, so URL "u"
            // with id "7" reads key "u_7". Without a cache id or a cache instance, this whole
            // branch is skipped.
            val stringObj = cache.get(url + "_" + cacheId)
            val cached = if (stringObj != null) {
                try {
                    getDefaultSerializer().decodeFromString(PRSWalletAddCardResponse.serializer(), stringObj)
                } catch (e: Exception) {
                    LogHelper.print(tag = "SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
            } else {
                null
            }

            if (cached != null) {
                // This flag only stops the second emit. The network request still runs and can
                // refresh the stored copy.
                fromCache = true
                // send cached response
                LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
                emit(cached)
            }
        }
    }

    // copy custom headers
    var resultHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()
    // Copying null headers gives null, so without the new map the marker header would be silently
    // dropped for callers that passed no headers.
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            resultHeaders = LinkedHashMap()
        }
        // adding header for custom error handler
        resultHeaders?.put("LOADING_DATA_HANDLER", "1")
    }
    // === concurrency limit - BEGIN ===
    BaseAPI.requestSemaphore.acquire()
    // The permit is taken just before this try and released in finally. Every path, including
    // cookie failure and thrown ApiError, therefore frees the slot before the exception reaches
    // the collector.
    val resultResponse: PRSWalletAddCardResponse = try {
        // refresh cookies if needed
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        // do request
        val baseRequest: HttpResponse =
            api.request(
                endpoint,
                body,
                dataPart,
                parameters,
                resultHeaders,
                method,
                tag,
                requestId,
                authenticationEnabled,
                timeout,
                timeoutRead
            )

        val statusCode = baseRequest.statusCode
        // Anything below 200 or at or above 400 is an error. For example, 302 goes on to decoding,
        // while 404 or 500 goes to the else branch. Both branches log the response and throw the
        // same ApiError, using "unKnownError" when the response carries no error text.
        if (200 > statusCode || statusCode >= 400) {
            when (statusCode) {
                in 400..403 -> {
                    api.logError(tag, requestId, baseRequest)
                    throw ApiError(
                        message = baseRequest.error ?: "unKnownError",
                        statusCode = baseRequest.statusCode
                    )
                }
                else -> {
                    api.logError(tag, requestId, baseRequest)
                    throw ApiError(
                        message = baseRequest.error ?: "unKnownError",
                        statusCode = baseRequest.statusCode
                    )
                }
            }

        } else {

            when (PRSWalletAddCardResponse::class) {
                ByteArray::class -> {
                    baseRequest.bodyByteArray as PRSWalletAddCardResponse
                }
                DefaultResponse::class -> {
                    DefaultResponse as PRSWalletAddCardResponse
                }

                else -> {
                    try {
                        // Network bodies are decoded with api.mapper, while cache reads use
                        // getDefaultSerializer.
                        val result: PRSWalletAddCardResponse =
                            api.mapper.decodeFromString(baseRequest.bodyString)
                        // save response on cache
                        if (cacheId != null && method == Method.Get) {
                            // The URL is rebuilt from the same endpoint and parameters. Only GET
                            // responses are stored, and the raw body string is saved rather than
                            // the decoded object.
                            val cacheUrl = endpoint.buildUrl(parameters)
                            LogHelper.print(
                                tag,
                                "$requestId save on cache response with type: $cacheUrl id: $cacheId",
                                null
                            )

                            val cache = api.cache
                            // store response in cache
                            cache?.storeInCache(baseRequest.bodyString, cacheUrl, cacheId)
                        }

                        result
                    } catch (e: Throwable) {
                        // Any failure in decoding or storing is rethrown as ApiError with status
                        // 1001. Only the original exception's text is kept.
                        throw ApiError(message = e.toString(), statusCode = 1001)
                    }
                }
            }
        }
    } finally {
        // release semaphore
        BaseAPI.requestSemaphore.release()
    }
    // a response already emitted from cache is not followed by the fresh one
    if (!fromCache) emit(resultResponse)
    // === concurrency limit - END ===
}
