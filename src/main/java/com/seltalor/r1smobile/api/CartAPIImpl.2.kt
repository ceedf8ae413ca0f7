package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.WalletBlockedResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.github.kittinunf.fuel.core.DataPart
import java.util.LinkedHashMap

/**
 * Fetches the wallet-blocked state as a flow that emits a cached copy first when allowed, then the
 * network result only if nothing came from the cache.
 */
fun <T> BaseAPI.isWalletBlocked(
    endpoint: Endpoint,
    vararg parameters: T?,
    useCache: Boolean = false,
    id: String? = null,
    customHeaders: Map<String, String>? = null,
    shouldHandlingContentDataError: Boolean = false,
    tag: String = "API",
    requestId: String = "",
    body: String? = null,
    dataPart: DataPart? = null,
    method: Method = endpoint.method,
    authenticationEnabled: Boolean = true,
    connectTimeoutSeconds: Int = 20,
    readTimeoutSeconds: Int = 20
): Flow<WalletBlockedResponse> = flow {
    val requestIdC = requestId
    val tagC = tag
    val endpointType = endpoint.buildUrl(parameters.toList())

    var cachedResponse: WalletBlockedResponse? = null
    if (useCache && id != null) {
        val cache = this@isWalletBlocked.cache
        if (cache != null) {
            // Reads the entry stored under "<type>_<id>"; a failed decode is logged and yields null
            cachedResponse = cache.getFromCache<WalletBlockedResponse>(endpointType, id)
            if (cachedResponse != null) {
                LogHelper.print(tagC, "$requestIdC get response from cache with type: $endpointType id: $id", null)
                emit(cachedResponse)
            }
        }
    }

    var finalHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()

    if (shouldHandlingContentDataError) {
        // A null or empty map gets a fresh one here; otherwise the flag put below would do nothing
        // on a null map.
        if (customHeaders.isNullOrEmpty()) {
            finalHeaders = LinkedHashMap()
        }
        finalHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // Acquired outside the try and released in finally, so cookie, status and decode failures
    // never keep a permit.
    BaseAPI.requestSemaphore.acquire()
    val result = try {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.Companion.getCookiesFailure()
        }
        val response = this@isWalletBlocked.request(endpoint, body, dataPart, parameters.toList(), finalHeaders, method, tagC, requestIdC, authenticationEnabled, connectTimeoutSeconds, readTimeoutSeconds)
        // Redirect codes (300–399) are treated as success and decoded like 200.
        if (response.statusCode in 200..399) {
            try {
                val json = defaultSerializer.decodeFromString(WalletBlockedResponse.serializer(), response.bodyString)
                // Only GET responses with an id are stored, and the raw body is kept so a later
                // read decodes it again.
                if (id != null && method == Method.Get) {
                    LogHelper.print(tagC, "$requestIdC save on cache response with type: $endpointType id: $id", null)
                    cache?.storeInCache(response.bodyString, endpointType, id)
                }
                json
            } catch (e: Throwable) {
                // Decode and cache-store failures alike surface as code 1001.
                throw ApiError(e.toString(), 1001)
            }
        } else {
            this@isWalletBlocked.logError(tagC, requestIdC, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }
    // A cached value suppresses this emit, so the collector sees one value; the request still ran
    // and refreshed the stored entry.
    if (cachedResponse == null) {
        emit(result)
    }
}
