/*
 * Loads an AccountTokenResponse for an endpoint and emits it to a flow collector. If caching is
 * requested and a decodable entry exists for the URL and cacheId, that entry is emitted at once,
 * but the network request still runs. The request needs configured cookies. A 200–399 body is
 * decoded and, for a GET with a cacheId, cached, while any other status throws ApiError. The
 * network result is emitted only when no cached value was, so each call emits at most one value.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.HttpResponse
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.model.AccountTokenResponse
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.builtins.nullable
import com.github.kittinunf.fuel.core.DataPart

internal suspend inline fun FlowCollector<AccountTokenResponse?>.requestWithFlow(endpoint: Endpoint, parameters: List<*>?, useCache: Boolean, cacheId: String?, api: BaseAPI, customHeaders: Map<String, String>?, shouldHandlingContentDataError: Boolean, tag: String, requestId: String, body: String?, dataPart: DataPart?, method: Method, authenticationEnabled: Boolean, timeout: Int, timeoutRead: Int) {
    val url = endpoint.buildUrl(parameters)
    // Set only after a cached value is emitted; it blocks the final emit so the collector never
    // gets a second value.
    var isResultFromCache = false

    if (useCache) {
        if (cacheId != null) {
            val cache = api.cache

            if (cache != null) {
                var result: AccountTokenResponse? = null
                val cachedResult = cache.getFromCache(url, cacheId)

                if (cachedResult != null) {
                    try {
                        result = defaultSerializer.decodeFromString(AccountTokenResponse.Companion.serializer().nullable, cachedResult)
                    } catch (e: Exception) {
                        LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    }

                    if (result != null) {
                        isResultFromCache = true
                        LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
                        emit(result)
                    }
                }
            }
        }
    }

    // The LOADING_DATA_HANDLER header goes into a copy of the caller's headers, or into a new map
    // when none were given; otherwise the caller's map is copied or stays null.
    val customHeadersUpdated =
        if (shouldHandlingContentDataError) {
            val headersTmp = customHeaders?.toMutableMap() ?: mutableMapOf()
            headersTmp["LOADING_DATA_HANDLER"] = "1"
            headersTmp
        } else {
            customHeaders?.toMutableMap()
        }

    // Requests share one semaphore; the permit is released before the result is emitted
    val result: AccountTokenResponse? =
        BaseAPI.requestSemaphore.withPermit {
            val configured = CookieManager.shared().configureCookiesIfNeeded()
            if (!configured) throw ApiError.cookiesFailure

            val apiResult: HttpResponse = api.request(endpoint, body, dataPart, parameters, customHeadersUpdated, method, tag, requestId, authenticationEnabled, timeout, timeoutRead)

            when (apiResult.statusCode) {
                in 200..399 -> {
                    try {
                        val result = (defaultSerializer.decodeFromString(
                            AccountTokenResponse.Companion.serializer().nullable, apiResult.bodyString)).also {
                            // Only GET responses with a cacheId are stored, as the raw body string
                            // that the cache branch above decodes on a later call.
                            if (cacheId != null && method == Method.Get) {
                                LogHelper.print(tag, "$requestId save on cache response with type: $url id: $cacheId", null)
                                api.cache?.storeInCache(apiResult.bodyString, url, cacheId)
                            }
                        }
                        result
                    } catch (e: Throwable) {
                        throw ApiError(e.toString(), 1001)
                    }
                }
                else -> {
                    api.logError(tag, requestId, apiResult)
                    throw ApiError(apiResult.error ?: "unKnownError", apiResult.statusCode)
                }
            }
        }

    // A network body that decodes to null is still emitted here when no cached value was sent.
    if (!isResultFromCache) emit(result)
}
