/*
 * Emits one list of tours for an endpoint, taking it from the cache when a decodable cached copy
 * exists and otherwise from a network request. The request always runs, even after a cache hit, so
 * the cache is refreshed. It runs while holding the shared `BaseAPI` semaphore, after cookies are
 * configured. A status outside 200..399, a cookie failure or an undecodable body is thrown as an
 * `ApiError`. A successful GET with a cache id is written back to the cache.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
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

suspend fun FlowCollector<List<Tour>>.emitFacilityTours(
    api: BaseAPI,
    endpoint: Endpoint,
    parameters: List<Any>?,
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
) {
    val url = endpoint.buildUrl(parameters)
    var hasCacheResult = false

    if (useCache && cacheId != null) {
        // Cached entries are keyed by "<url>_<cacheId>"
        val cacheUrl = api.cache?.getFromCache("${url}_$cacheId")
        if (cacheUrl != null) {
            val decoded: List<Tour>? = try {
                defaultSerializer.decodeFromString(ListSerializer(Tour.serializer()), cacheUrl)
            } catch (e: Exception) {
                LogHelper.print(
                    "SerializationError",
                    "Cache.getFromCache(obj) - $e"
                )
                // A corrupt cache entry is logged and treated as a miss, so the network result is
                // emitted instead.
                null
            }
            if (decoded != null) {
                hasCacheResult = true
                LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
                emit(decoded)
            }
        }
    }

    var mergedHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // A null or empty header map is replaced by a new map so the loading-data marker can still
        // be added; non-empty headers keep the copy made above.
        if (customHeaders == null || customHeaders.isEmpty()) {
            mergedHeaders = LinkedHashMap()
        }
        mergedHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    val semaphore = BaseAPI.requestSemaphore
    // Acquiring before `try` means `finally` releases only a permit that was actually taken, on
    // success and on every thrown error.
    semaphore.acquire()
    val parsed: List<Tour> = try {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }
        val response = api.request(
            endpoint,
            body,
            dataPart,
            parameters,
            mergedHeaders,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )

        // Redirect-range codes pass (e.g. 304), while 404 or 500 is logged and thrown.
        if (response.statusCode !in 200..399) {
            api.logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }

        try {
            val tours: List<Tour> =
                defaultSerializer.decodeFromString(ListSerializer(Tour.serializer()), response.bodyString)
            if (cacheId != null && method == Method.Get) {
                val cacheUrl = endpoint.buildUrl(parameters)
                LogHelper.print(tag, "$requestId save on cache response with type: $cacheUrl id: $cacheId", null)
                api.cache?.storeInCache(response.bodyString, cacheUrl, cacheId)
            }
            tours
        } catch (error: Throwable) {
            // Decode or cache-store failures are rethrown with code 1001, so callers lose the
            // original exception type.
            val parsingError = ApiError(error.toString(), 1001)
            throw parsingError
        }
    } finally {
        semaphore.release()
    }

    // After a cache hit the fresh result is not emitted, so collectors receive exactly one list
    // per call.
    if (!hasCacheResult) {
        emit(parsed)
    }
}
