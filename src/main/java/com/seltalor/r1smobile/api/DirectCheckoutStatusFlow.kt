/*
 * Builds a cold flow that runs one HTTP request through BaseAPI and emits the decoded result,
 * optionally emitting a cached copy first. If a cached entry decodes, it is emitted at once and
 * the later network result is withheld, although the request still runs and can refresh the cache.
 * Requests pass through a shared semaphore and a cookie check, and failures reach the collector as
 * thrown ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.serializer
import com.github.kittinunf.fuel.core.DataPart

/**
 * Must be inline with reified T so that serializer<T>() and T::class can be resolved at each call
 * site.
 */
suspend inline fun <reified T : Any> BaseAPI.directCheckoutStatusFlow(
    endpoint: Endpoint,
    parameters: List<String>? = null,
    useCache: Boolean = false,
    cacheId: String? = null,
    customHeaders: Map<String, String>? = null,
    shouldHandlingContentDataError: Boolean = false,
    tag: String? = null,
    requestId: String? = null,
    body: String? = null,
    dataPart: DataPart? = null,
    method: Method,
    authenticationEnabled: Boolean = true,
    timeout: Int,
    timeoutRead: Int
): Flow<T> = flow {
    val url = endpoint.buildUrl(parameters)
    var finishedByCache = false

    // The cache is read only when useCache is true and cacheId is present; the cache entry is
    // keyed by the built URL plus cacheId.
    if (useCache && cacheId != null) {
        cache?.getFromCache(type = url, resId = cacheId)?.let {
            try {
                // A cached entry that fails to decode is logged and becomes null, so nothing is
                // emitted from the cache and the network result will be emitted instead.
                defaultSerializer.decodeFromString(serializer<T>(), it)
            } catch (ex: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $ex")
                null
            }
        }?.also {
            finishedByCache = true
            LogHelper.print(
                tag,
                "$requestId get response from cache with type: $url id: $cacheId",
                null
            )
            emit(it)
        }
    }

    // The request always runs; a cached emit only suppresses emitting the network result.
    var headers = customHeaders?.toMutableMap()
    // With the flag set, headers becomes a fresh map when customHeaders is null or empty;
    // otherwise the flag is added to the copy of the caller's headers.
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            headers = mutableMapOf()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    // The permit is taken before the try so the finally block returns it even when the cookie
    // check or the request throws.
    BaseAPI.requestSemaphore.acquire()
    val data: T = try {

        val isCookiesReady = CookieManager.shared().configureCookiesIfNeeded()

        if (!isCookiesReady) {
            throw ApiError.cookiesFailure
        }

            val response = request(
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

            // Any status from 200 through 399 counts as success.
            if (response.statusCode in 200..399) {
                when (T::class) {
                    // Raw bytes are returned undecoded and never cached.
                    ByteArray::class -> {
                        @Suppress("UNCHECKED_CAST")
                        response.bodyByteArray as T
                    }

                    // The response body is ignored, and the DefaultResponse object itself is
                    // returned.
                    DefaultResponse::class -> {
                        @Suppress("UNCHECKED_CAST")
                        DefaultResponse as T
                    }

                    else -> {
                        runCatching {
                            val data = defaultSerializer.decodeFromString(serializer<T>(), response.bodyString)

                            // The raw body is stored only for GET requests with a cacheId, whether
                            // or not useCache was set.
                            cacheId?.also { type ->
                                if (method == Method.Get) {
                                    val cacheUrl = endpoint.buildUrl(parameters)
                                    LogHelper.print(
                                        tag,
                                        "$requestId save on cache response with type: $cacheUrl id: $cacheId",
                                        null
                                    )
                                    cache?.storeInCache(
                                        response.bodyString,
                                        cacheUrl,
                                        type
                                    )
                                }
                            }

                            return@runCatching data
                        }.getOrElse {
                            // Any decode failure, or any failure while storing to the cache, is
                            // rethrown as ApiError with status 1001.
                            throw ApiError(message = it.toString(), statusCode = 1001)
                        }
                    }
                }
            } else {
                logError(
                    tag = tag, requestId = requestId, response = response
                )

                // Falls back to "unKnownError" when the response carries no error text.
                throw ApiError(
                    message = response.error ?: "unKnownError",
                    statusCode = response.statusCode
                )
            }

    } finally {
        BaseAPI.requestSemaphore.release()
    }

    // This stops a second emission after a cached value was already delivered.
    if (!finishedByCache) {
        emit(data)
    }
}
