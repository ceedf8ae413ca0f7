/*
 * Emits a shopping cart header into a flow, first from the API cache when allowed and then from a
 * network request. A cached copy that decodes cleanly is emitted at once, and the network result
 * is then fetched but only used to refresh the cache, not emitted again. The request runs while
 * holding the shared request semaphore, after cookies are set up, and it fails with an ApiError on
 * cookie, status or decoding problems.
 */
package com.seltalor.r1smobile.api

import kotlinx.coroutines.flow.FlowCollector
import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.ShoppingCartHeader
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.serialization.builtins.nullable
import app.search.ui2.StringUtils
import kotlin.reflect.KClass
import com.seltalor.r1smobile.api.base.cacheKey

internal suspend fun FlowCollector<ShoppingCartHeader?>.emitShoppingCartHeader(
    endpoint: Endpoint,
    parameters: List<String>,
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
    val baseURL = endpoint.buildUrl(parameters)
    var didEmitCache = false
    // The cache is read only when caching is requested and a cache id is given. Otherwise the flow
    // emits just the network result.
    if (useCache && cacheId != null) {
        api.cache?.let { cache ->
            val cachedString = StringUtils.cacheKey(baseURL, "_", cacheId, cache)
            val cachedObject: ShoppingCartHeader? =
                cachedString?.let {
                    try {
                        // A stored entry that fails to decode is logged and treated as a cache
                        // miss, so the network result will be emitted instead.
                        defaultSerializer.decodeFromString(ShoppingCartHeader.serializer().nullable, it)
                    } catch (e: Exception) {
                        LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                        null
                    }
                }
            if (cachedObject != null) {
                didEmitCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $baseURL id: $cacheId", null)

                this.emit(cachedObject)
            }
        }
    }

    // The caller's headers are copied before the loading flag is added. With null headers and the
    // flag set, a new map holds only the flag; with null headers and no flag, the value stays
    // null.
    val updatedCustomHeaders = customHeaders?.toMutableMap()?.apply {
        if (shouldHandlingContentDataError) {
            put("LOADING_DATA_HANDLER", "1")
        }
    } ?: if (shouldHandlingContentDataError) {
        mutableMapOf("LOADING_DATA_HANDLER" to "1")
    } else {
        customHeaders
    }

    val result =
        run {
            // Requests are serialized through the shared semaphore; the permit is released before emitting.
            BaseAPI.requestSemaphore.acquire()
            try {
                // If cookies cannot be configured, no request is sent and the caller gets a cookie
                // failure error.
                if (!CookieManager.shared().configureCookiesIfNeeded()) {
                    throw ApiError.cookiesFailure
                }
                val responseHttp = api.request(
                    endpoint,
                    body,
                    dataPart,
                    parameters,
                    updatedCustomHeaders,
                    method,
                    tag,
                    requestId,
                    authenticationEnabled,
                    timeout,
                    timeoutRead,
                )
                // Statuses from 200 through 399 count as success. For example, a 302 falls through
                // to decoding, while a 404 is logged and thrown.
                if (responseHttp.statusCode < 200 || responseHttp.statusCode >= 400) {
                    api.logError(tag, requestId, responseHttp)
                    throw ApiError(
                        responseHttp.error ?: "unKnownError",
                        responseHttp.statusCode
                    )
                } else {
                    when (ShoppingCartHeader::class as KClass<*>) {
                        ByteArray::class -> responseHttp.bodyByteArray as ShoppingCartHeader?
                        DefaultResponse::class -> DefaultResponse as ShoppingCartHeader?
                        else -> {
                            kotlin.runCatching<ShoppingCartHeader?> {
                                val header: ShoppingCartHeader? = api.mapper.decodeFromString(responseHttp.bodyString)
                                // Only GET responses with a cache id are stored. The raw body
                                // string is saved, and only after it has decoded, so bad payloads
                                // never reach the cache.
                                if (cacheId != null && method == Method.Get) {
                                    val cacheBaseID = endpoint.buildUrl(parameters)
                                    LogHelper.print(
                                        tag,
                                        "$requestId save on cache response with type: $cacheBaseID id: $cacheId",
                                        null
                                    )
                                    api.cache?.storeInCache(responseHttp.bodyString, cacheBaseID, cacheId)
                                }
                                header
                            }.onFailure {
                                // Any decode or cache failure becomes an ApiError with code 1001,
                                // so getOrNull only ever returns the decoded header.
                                throw ApiError(it.toString(), 1001)
                            }.getOrNull()
                        }
                    }
                }
            } finally {
                BaseAPI.requestSemaphore.release()
            }
        }

    // When a cached value was already emitted, the fresh result only refreshed the cache. A null
    // result is still emitted when there was no cached value.
    if (didEmitCache.not()) {
        this.emit(result)
    }
}
