/*
 * Fetches one order detail into a flow. When caching is requested and a cacheId is given, a cached
 * copy is emitted first, but the network request still runs afterwards. The request runs under a
 * shared semaphore, after cookies are set up. On success the body is decoded, GET responses are
 * stored in the cache, and the fresh result is emitted only if nothing came from the cache.
 * Failures reach the collector as ApiError.
 */
package com.seltalor.r1smobile.api

import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.OderDetail
import com.seltalor.r1smobile.utilities.LogHelper
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit

internal suspend fun FlowCollector<OderDetail?>.requestOrderDetailsWithFlow(
    api: BaseAPI,
    endpoint: Endpoint,
    parameters: List<Any>,
    useCache: Boolean,
    cacheId: String?,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String,
    dataPart: DataPart,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
) {
    val urlPath = endpoint.buildUrl(parameters)
    var result: OderDetail? = null
    var didGetFromCache = false

    if(useCache && cacheId!=null) {
        api.cache?.getFromCache<OderDetail>(urlPath, cacheId)?.let {
            didGetFromCache = true
            LogHelper.print(tag, "$requestId get response from cache with type: $urlPath id: $cacheId", null)
            emit(it)
        }
    }

    // Copies the caller's headers so that adding the handler flag never changes the map passed in.
    // When the flag is needed and there are no custom headers, a new empty map is used instead.
    var headers = customHeaders?.toMutableMap()
    if(shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            headers = LinkedHashMap()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    // The permit is held through cookie setup, the request and decoding, which limits how many
    // requests run at once across all callers.
    BaseAPI.requestSemaphore.withPermit {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        val response = api.request(
            endpoint, body, dataPart, parameters, headers, method, tag, requestId, authenticationEnabled, timeout, timeoutRead
        )

        // Any status from 200 to 399 counts as success. For example, 304 is decoded like 200,
        // while 404 is logged and thrown with its status code.
        when (response.statusCode) {
            in 200..399 -> {
                // Raw byte and empty responses are passed through without deserialization
                val responseClass: KClass<*> = OderDetail::class
                when (responseClass) {
                    ByteArray::class -> result = response.bodyByteArray as OderDetail
                    DefaultResponse::class -> result = DefaultResponse as OderDetail
                    else -> try {
                        val mapper = api.mapper
                        val objectO = mapper.decodeFromString<OderDetail>(response.bodyString)
                        result = objectO

                        // Only GET responses with a cacheId are cached, and the raw body string is
                        // stored rather than the decoded object.
                        if (cacheId != null &&
                            method == Method.Get
                        ) {
                            val urlPath = endpoint.buildUrl(parameters)
                            LogHelper.print(
                                tag, "$requestId save on cache response with type: $urlPath id: $cacheId", null
                            )
                            api.cache?.storeInCache(response.bodyString, urlPath, cacheId)
                        }
                    } catch (e: Throwable) {
                        // Any decoding failure is rethrown as ApiError with code 1001.
                        throw ApiError(e.toString(), 1001)
                    }
                }
            }

            else -> {
                api.logError(tag, requestId, response)
                throw ApiError(
                    response.error ?: "unKnownError",
                    response.statusCode
                )
            }
        }
    }

    // After a cache hit, the freshly fetched value is not emitted, so collectors see only the
    // cached copy.
    if (!didGetFromCache) {
        emit(result)
    }
}
