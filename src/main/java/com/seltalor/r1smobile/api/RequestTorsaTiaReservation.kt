/*
 * Fetches one Reservation and emits it into the calling flow, optionally reading a cached copy
 * first. Without a cached value, it emits the network value, which may be null. The network call
 * always runs, even after a cache hit, inside a permit from the shared BaseAPI semaphore, and only
 * after cookies are configured. Successful GET responses with a cacheId are stored back into the
 * cache. The isFromCache flag links the cache step to the final emit, so the collector receives at
 * most one value per call, and any failure surfaces as a thrown ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.Reservation
import com.seltalor.r1smobile.utilities.LogHelper
import com.github.kittinunf.fuel.core.DataPart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.builtins.nullable

@PublishedApi
internal suspend fun FlowCollector<Reservation?>.requestTorsaTiaReservation(
    endpoint: Endpoint,
    parameters: List<String>? = null,
    useCache: Boolean = false,
    cacheId: String? = null,
    baseAPI: BaseAPI,
    customHeaders: Map<String, String>? = null,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String? = null,
    dataPart: DataPart? = null,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int,
) {
    val url = endpoint.buildUrl(parameters)
    var isFromCache = false

    // 1. Try cache
    if (useCache && cacheId != null) {
        val cache = baseAPI.cache
        if (cache != null) {
            // The lookup key joins the URL and cacheId with an underscore, e.g. URL "u" and id "7"
            // give "u_7".
            val cachedBody = cache.getFromCache(url + "_" + cacheId)
            val cachedValue: Reservation? = if (cachedBody != null) {
                try {
                    defaultSerializer.decodeFromString(Reservation.serializer().nullable, cachedBody)
                } catch (error: Exception) {
                    // A cached body that cannot be decoded is logged and treated as a cache miss.
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $error")
                    null
                }
            } else {
                null
            }

            // A cached JSON null decodes to null and also counts as a miss, so the network value
            // is emitted later.
            if (cachedValue != null) {
                isFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
                emit(cachedValue)
            }
        }
    }

    // Copy the custom headers and mark the request when content data errors should be handled
    var requestHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // A null or empty header map is replaced by a fresh map so the marker header can always be
        // added.
        if (customHeaders.isNullOrEmpty()) {
            requestHeaders = LinkedHashMap()
        }
        requestHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // 2. Network request logic
    val finalValue: Reservation? = BaseAPI.requestSemaphore.withPermit {

        // Stage 1: Check cookies configuration
        val cookiesConfigured = CookieManager.shared().configureCookiesIfNeeded()
        if (!cookiesConfigured) {
            throw ApiError.cookiesFailure
        }

        // Stage 2: Perform the request
        val response = baseAPI.request(
            endpoint,
            body,
            dataPart,
            parameters,
            requestHeaders,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead,
        )

        // Stage 3: Validate status and parse data
        val statusCode = response.statusCode
        // Any status from 200 to 399 is parsed as a success.
        if (statusCode in 200..399) {
            try {
                val decodedData: Reservation? =
                    defaultSerializer.decodeFromString(Reservation.serializer().nullable, response.bodyString)

                // Stage 4: Save to cache
                if (cacheId != null && method == Method.Get) {
                    val cacheUrl = endpoint.buildUrl(parameters)
                    LogHelper.print(
                        tag,
                        "$requestId save on cache response with type: $cacheUrl id: $cacheId",
                        null
                    )
                    baseAPI.cache?.storeInCache(response.bodyString, cacheUrl, cacheId)
                }

                decodedData
            } catch (jsonDecodingError: Throwable) {
                // Both decode failures and errors raised while caching become ApiError code 1001.
                throw ApiError(jsonDecodingError.toString(), 1001)
            }
        } else {
            // Statuses 400 to 403 and every other failing status are logged and thrown the same
            // way.
            if (statusCode in 400 until 404) {
                baseAPI.logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }
            baseAPI.logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }
    }

    // Stage 5: Emit final value if not already emitted by cache
    if (!isFromCache) {
        emit(finalValue)
    }
}
