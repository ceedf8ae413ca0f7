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
import kotlinx.serialization.decodeFromString
import com.github.kittinunf.fuel.core.DataPart

/**
 * Emits at most one value: the cached one if found, else the fresh response. On a cache hit the
 * request still runs to refresh the cache, and its errors are thrown after the cached emit.
 */
internal suspend inline fun <reified T> BaseAPI.requestWithFlow(
    endpoint: Endpoint,
    parameters: List<Any?>,
    useCache: Boolean,
    cacheId: String?,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String?,
    dataPart: DataPart?,
    method: Method?,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int,
    collector: FlowCollector<T>) {
    val typeID = endpoint.buildUrl(parameters)

    var cacheResult: T?
    val hasBeenCached: Boolean = useCache && cacheId != null &&
            with(cache) {
                if (this != null) {
                    cacheResult = getFromCache<T>(typeID, cacheId)

                    if (cacheResult != null) {
                        true.also {
                            LogHelper.print(
                                tag,
                                "$requestId get response from cache with type: $typeID id: $cacheId"
                            )
                            collector.emit(value = cacheResult)
                        }
                    } else {
                        false
                    }
                } else
                    false
            }

    // The caller's headers are copied, never mutated. Null stays null unless the handler header
    // must be added.
    val customHeadersNotNull: MutableMap<String, String>? =
        if (shouldHandlingContentDataError) {
            (customHeaders?.toMutableMap()
                ?: mutableMapOf<String, String>()).apply {
                put("LOADING_DATA_HANDLER", "1")
            }
        } else customHeaders?.toMutableMap()

    // All requests share one semaphore, and cookie setup runs inside the permit. A cookie failure
    // aborts before any network call.
    val data: T = BaseAPI.requestSemaphore.withPermit {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        val result = request(
            endpoint,
            body,
            dataPart,
            parameters,
            customHeadersNotNull,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead,
        )

        // Redirect statuses (3xx) count as success here.
        if (result.statusCode !in 200..399) {
            logError(tag, requestId, result)
            throw ApiError(
                rawValue = result.error ?: "unKnownError",
                code = result.statusCode
            )
        }

        // Raw bytes and the empty default response skip JSON decoding and caching.
        when (T::class) {
            ByteArray::class -> result.bodyByteArray as T
            DefaultResponse::class -> DefaultResponse as T
            else -> try {

                val response: T = defaultSerializer.decodeFromString(result.bodyString)
                // Only GET responses are cached, stored as the raw body string after decoding
                // succeeded.
                if (cacheId != null && method == Method.Get) {
                    LogHelper.print(tag, "$requestId save on cache response with type: $typeID id: $cacheId")
                    cache?.storeInCache(result.bodyString, typeID, cacheId)
                }
                response

            } catch (t: Throwable) {
                // Decode and cache-store failures both surface as ApiError code 1001.
                throw ApiError(
                    rawValue = t.toString(),
                    code = 1001,
                )
            }
        }
    }

    if (!hasBeenCached) collector.emit(value = data)
}
