/*
 * Loads the list of tours for a facility into a flow, optionally emitting a cached copy before the
 * network request runs. Control moves from cache lookup, to header setup, to the request under a
 * shared semaphore, to status check and JSON decoding. A decoded GET response is written back to
 * the cache, and a final emit happens only on a cache miss. Failures surface as ApiError thrown to
 * the collector.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer
import com.github.kittinunf.fuel.core.DataPart
import kotlin.reflect.KClass

/**
 * Being an extension on the collector lets it emit straight into the flow; body, dataPart,
 * timeouts and authentication are passed to api.request unchanged.
 */
private suspend fun FlowCollector<List<Tour>>.emitFacilityTours(
    api: BaseAPI,
    endpoint: Endpoint,
    parameters: List<String>,
    useCache: Boolean,
    cacheId: String?,
    customHeaders: HashMap<String, String>?,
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
    // The key is the URL built from the parameters, so different parameters cache separately.
    val cacheKey = endpoint.buildUrl(parameters)
    // A cached value is emitted right away; the request still runs and refreshes the cache,
    // but its result is only emitted when nothing came from the cache.
    var fromCache = false
    val id = cacheId

    if (useCache && id != null) {
        val cache = api.cache
        if (cache != null) {
            val cached = cache.getFromCache<List<Tour>>(cacheKey, id)

            if (cached != null) {
                fromCache = true
                LogHelper.print(
                    tag,
                    "$requestId get response from cache with type: $cacheKey id: $id",
                    null,
                )

                emit(cached)
            }
        }
    }

    var headers: MutableMap<String, String>? = customHeaders?.toMutableMap()

    if (shouldHandlingContentDataError) {
        // A null customHeaders leaves headers null, so a fresh map is made here to carry the flag;
        // an empty map is replaced too, which changes nothing.
        if (customHeaders.isNullOrEmpty()) {
            headers = LinkedHashMap()
        }

        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    // The semaphore is shared by all BaseAPI callers; the finally block releases it even when
    // cookie setup, the request or decoding throws.
    BaseAPI.requestSemaphore.acquire()
    val tours: List<Tour> = try {
        // Cookie setup runs before each request; a false result aborts with cookiesFailure before
        // any network call.
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        val rawResponse = api.request(
            endpoint,
            body,
            dataPart,
            parameters,
            headers,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead,
        )

        val statusCode = rawResponse.statusCode
        // Any status from 200 to 399 counts as success, so a 304 is decoded while a 404 takes the
        // error branch.
        if (statusCode in 200..399) {
            val responseType: KClass<*> = List::class
            if (responseType == ByteArray::class) {
                @Suppress("UNCHECKED_CAST")
                rawResponse.bodyByteArray as List<Tour>
            } else if (responseType == DefaultResponse::class) {
                @Suppress("UNCHECKED_CAST")
                DefaultResponse as List<Tour>
            } else {
                // A decoding or cache-store failure is rethrown as ApiError with code 1001 and the
                // throwable's text.
                try {
                    val decoded = defaultSerializer.decodeFromString(
                        ListSerializer(Tour.serializer()),
                        rawResponse.bodyString
                    )

                    // Storing checks only the id and GET method, not useCache, and saves the raw
                    // body string rather than the decoded list.
                    if (id != null && method == Method.Get) {
                        val cacheKeyForStore = endpoint.buildUrl(parameters)

                        LogHelper.print(
                            tag,
                            "$requestId save on cache response with type: $cacheKeyForStore id: $id",
                            null,
                        )

                        api.cache?.storeInCache(
                            rawResponse.bodyString,
                            cacheKeyForStore,
                            id
                        )
                    }

                    decoded
                } catch (e: Throwable) {
                    throw ApiError(
                        e.toString(),
                        1001
                    )
                }
            }
        } else {
            // The error text falls back to "unKnownError" when the response has none.
            api.logError(tag, requestId, rawResponse)
            throw ApiError(
                rawResponse.error ?: "unKnownError",
                rawResponse.statusCode
            )
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }

    // If the request fails after a cache hit, the cached list was already emitted before the error
    // is thrown.
    if (!fromCache) {
        emit(tours)
    }
}
