/*
 * Fetches one Reservation as a cold Flow, first trying a cached copy keyed by the built URL and
 * cacheId. The network call still runs after a cache hit, so a good response can refresh the
 * cache, but the flow emits at most one Reservation. The request runs under the shared
 * requestSemaphore, after cookies are set up. A status outside 200..399 or a body that fails to
 * decode ends the flow with an ApiError.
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart

fun BaseAPI.requestWithFlow(
    endpoint: Endpoint,
    parameters: List<Pair<String, Any?>>,
    useCache: Boolean = false,
    cacheId: String? = null,
    customHeaders: Map<String, String>? = null,
    shouldHandlingContentDataError: Boolean = false,
    tag: String,
    requestId: String,
    body: String? = null,
    dataPart: DataPart? = null,
    method: Method = Method.Get,
    authenticationEnabled: Boolean = false,
    timeout: Int,
    timeoutRead: Int
): Flow<Reservation> = flow {
    val requestUrl = endpoint.buildUrl(parameters)
    // Set on a cache hit so the network result is not emitted a second time.
    var cacheHit = false

    if (useCache && cacheId != null) {
        cache?.getFromCache(Reservation.serializer(), requestUrl, cacheId)?.let { res ->
            cacheHit = true
            LogHelper.print(tag, "$requestId get response from cache with type: $requestUrl id: $cacheId", null)
            emit(res)
        }
    }

    // A header map exists only when custom headers are given or the content-data flag is needed;
    // with no custom headers and the flag false, hdrs stays null.
    val hdrs = customHeaders?.let { it.toMutableMap() } ?: if (shouldHandlingContentDataError) mutableMapOf() else null
    if (shouldHandlingContentDataError) hdrs?.set("LOADING_DATA_HANDLER", "1")

    // The permit is released before the network result is emitted
    val result = BaseAPI.requestSemaphore.withPermit {
        val ok = CookieManager.shared().configureCookiesIfNeeded()
        if (!ok) throw ApiError.cookiesFailure
        val resp = request(endpoint, body, dataPart, parameters, hdrs, method, tag, requestId, authenticationEnabled, timeout, timeoutRead)
        // Any status from 200 through 399 counts as success; a 404, for example, takes the error
        // branch and keeps 404 as its code.
        if (resp.statusCode in 200..399) {
            try {
                defaultSerializer.decodeFromString(Reservation.serializer(), resp.bodyString).also {
                    // Only GET responses with a cacheId are stored, and the raw body string is
                    // cached, not the decoded object.
                    if (cacheId != null && method == Method.Get) {
                        val url = endpoint.buildUrl(parameters)
                        LogHelper.print(tag, "$requestId save on cache response with type: $url id: $cacheId", null)
                        cache?.storeInCache(resp.bodyString, url, cacheId)
                    }
                }
            } catch (ex: Throwable) {
                throw ApiError(ex.toString(), 1001)
            }
        } else {
            logError(tag, requestId, resp)
            throw ApiError(resp.error ?: "unKnownError", resp.statusCode)
        }
    }
    if (!cacheHit) emit(result)
}
