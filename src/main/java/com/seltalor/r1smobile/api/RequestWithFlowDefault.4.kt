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
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.serializer
import com.github.kittinunf.fuel.core.DataPart

@Suppress("UNCHECKED_CAST")
private suspend inline fun <reified T : Any> FlowCollector<T>.requestWithFlowDefault(
    endpoint: Endpoint,
    parameters: List<Any?>,
    useCache: Boolean,
    cacheId: String?,
    api: BaseAPI,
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
    val url: String = endpoint.buildUrl(parameters)
    var fromCache = false

    if (useCache && cacheId != null) {
        val cache = api.cache
        if (cache != null) {
            val cachedJson: String? = cache.getFromCache("${url}_$cacheId")
            // Unreadable cached JSON is logged and treated as a cache miss rather than failing the
            // request.
            val obj: T? = if (cachedJson != null) {
                try {
                    defaultSerializer.decodeFromString(serializer<T>(), cachedJson)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
            } else {
                null
            }

            obj?.let {
                fromCache = true
                LogHelper.print(
                    tag,
                    "$requestId get response from cache with type: $url id: $cacheId",
                    null
                )
                emit(it)
            }
        }
    }

    var customHeadersCopy: MutableMap<String, String>? =
        customHeaders?.toMutableMap()

    if (shouldHandlingContentDataError) {
        // A missing or empty header map is replaced by a new map so the flag can be added. A
        // non-empty map is copied, so the caller's map is never mutated.
        if (customHeaders == null || customHeaders.isEmpty()) {
            customHeadersCopy = mutableMapOf()
        }

        customHeadersCopy?.let {
            it["LOADING_DATA_HANDLER"] = "1"
        }
    }

    // Requests are serialized through the shared semaphore; the result is emitted after the permit is released
    val response: T = BaseAPI.requestSemaphore.withPermit {
        val cookiesConfigured = CookieManager.shared().configureCookiesIfNeeded()

        // Cookie setup runs while holding the permit, before the request is sent.
        if (!cookiesConfigured) throw ApiError.cookiesFailure

        val httpResponse = api.request(
            endpoint,
            body,
            dataPart,
            parameters,
            customHeadersCopy,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )

        // Only 2xx and 3xx statuses succeed. Anything else throws ApiError carrying the status
        // code.
        if (httpResponse.statusCode < 200 || httpResponse.statusCode >= 400) {
            api.logError(tag, requestId, httpResponse)
            throw ApiError(
                message = httpResponse.error ?: "unKnownError",
                code = httpResponse.statusCode
            )
        }

        // ByteArray returns the raw body and DefaultResponse returns the object itself. Neither is
        // decoded or cached.
        when (T::class) {
            ByteArray::class -> {
                httpResponse.bodyByteArray as T
            }

            DefaultResponse::class -> DefaultResponse as T
            else -> try {
                val model: T = defaultSerializer.decodeFromString(serializer<T>(), httpResponse.bodyString)
                // Only GET bodies with a cacheId are stored, and only after they decode
                // successfully.
                if (cacheId != null && method == Method.Get) {
                    val cacheUrl = endpoint.buildUrl(parameters)
                    LogHelper.print(
                        tag,
                        "$requestId save on cache response with type: $cacheUrl id: $cacheId",
                        null
                    )
                    api.cache?.storeInCache(
                        item = httpResponse.bodyString,
                        key = cacheUrl,
                        cacheId = cacheId
                    )
                }
                model
            } catch (e: Throwable) {
                // Any decode or cache-store failure is rethrown as ApiError code 1001.
                throw ApiError(e.toString(), 1001)
            }
        }
    }

    // On a cache hit the network call still runs and may refresh the cache, but its result is not
    // emitted, so collectors see only one value. Errors thrown after the cached value was emitted
    // still propagate.
    if (fromCache.not()) {
        emit(response)
    }
}
