package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.HttpResponse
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
 * Reified T is needed for the T::class dispatch and for serializer<T?>().
 */
internal inline fun <reified T : Any> BaseAPI.requestWithFlow(
    endpoint: Endpoint,
    parameters: List<Any>,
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
): Flow<T?> = flow {
    val fullUrl = endpoint.buildUrl(parameters)
    var isResultEmittedFromCache = false

    // Check cache first
    if (useCache && cacheId != null && cache != null) {
        val cachedJson = cache!!.getFromCache(fullUrl + "_" + cacheId)
        if (cachedJson != null) {
            val cachedObject: T? = try {
                defaultSerializer.decodeFromString(serializer<T?>(), cachedJson)
            } catch (e: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                null
            }
            // A cache entry that fails to decode, or decodes to null, counts as a miss, and the
            // network result is emitted instead.
            cachedObject?.let {
                isResultEmittedFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $fullUrl id: ${cacheId}", null)
                emit(it)
            }
        }
    }

    // Setup headers for loading data handling
    var headersToSend: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            headersToSend = mutableMapOf()
        }
        headersToSend?.put("LOADING_DATA_HANDLER", "1")
    }

    // Acquire request semaphore
    BaseAPI.requestSemaphore.acquire()

    // The semaphore is acquired before this try so that every exit path, including the cookie
    // failure, releases it exactly once.
    val result: T? = try {
        // Ensure cookies
        val cookiesEnabled = CookieManager.shared().configureCookiesIfNeeded()
        if (!cookiesEnabled) {
            throw ApiError.cookiesFailure
        }

        // Do the request
        val baseHttpResponse: HttpResponse = request(
            endpoint,
            body,
            dataPart,
            parameters,
            headersToSend,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )

        // Validate status code
        if (baseHttpResponse.statusCode < 200 || baseHttpResponse.statusCode >= 400) {
            logError(tag, requestId, baseHttpResponse)
            throw ApiError(
                baseHttpResponse.error ?: "unKnownError",
                baseHttpResponse.statusCode
            )
        }

        // Decode response depending on type T
        when (T::class) {
            // If T is ByteArray then cast bytes
            ByteArray::class -> (baseHttpResponse.bodyByteArray as T?)
            // If T is DefaultResponse then just use it as is
            DefaultResponse::class -> (DefaultResponse as T)
            else -> try {
                // Generic JSON decoding path
                val decoded: T? = defaultSerializer.decodeFromString(
                    serializer<T?>(),
                    baseHttpResponse.bodyString
                )
                // store on cache if needed, only for GET requests
                if (cacheId != null && method == Method.Get) {
                    val resultPath = endpoint.buildUrl(parameters)
                    LogHelper.print(tag, "$requestId save on cache response with type: $resultPath id: $cacheId", null)
                    cache?.storeInCache(baseHttpResponse.bodyString, resultPath, cacheId)
                }
                decoded
            } catch (t: Throwable) {
                // Convert any decoding issue into an ApiError
                throw ApiError(t.toString(), 1001)
            }
        }
    } finally {
        // Release semaphore whether the request succeeded or failed
        BaseAPI.requestSemaphore.release()
    }

    // emit decoded result if not already emitted from cache
    if (!isResultEmittedFromCache) {
        // A cache hit already emitted a value, so the network result is not emitted and the flow
        // completes after it. The request still runs, so a GET can refresh the stored copy.
        emit(result)
    }
}
