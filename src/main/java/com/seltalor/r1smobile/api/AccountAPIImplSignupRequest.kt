/*
 * Runs one account request as a flow step. It may first emit a cached SuccessAccountResponse, then
 * always performs the network request while holding the shared BaseAPI.requestSemaphore. The reply
 * is status-checked, decoded and, for GET calls with a cache id, written back to the cache. The
 * decoded result is emitted only when nothing came from cache, so a cache hit refreshes the stored
 * copy without a second emission.
 */
package com.seltalor.r1smobile.api

import kotlinx.coroutines.flow.FlowCollector
import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.SuccessAccountResponse
import com.seltalor.r1smobile.utilities.LogHelper
import java.util.LinkedHashMap

suspend fun FlowCollector<SuccessAccountResponse>.requestWithFlowSignup(
    endpoint: Endpoint,
    paths: List<*>,
    useCache: Boolean,
    cacheID: String?,
    baseAPI: BaseAPI,
    finalHeader: Map<String, String>?,
    handlingContentDataError: Boolean,
    tag: String,
    requestID: String,
    body: String?,
    data: DataPart?,
    requestMethod: Method,
    checkHeadersAuthentication: Boolean,
    timeout: Int,
    timeoutRead: Int
) {

    val type = endpoint.buildUrl(paths)
    var foundInCache = false

    // Check cache first
    if (useCache && cacheID != null) {
        baseAPI.cache?.getFromCache<SuccessAccountResponse>(type, cacheID)?.let {
            foundInCache = true
            LogHelper.print(tag, "$requestID get response from cache with type: $type id: $cacheID", null)
            emit(it)
        }
    }

    // Prepare headers
    var header: MutableMap<String, String>? = finalHeader?.toMutableMap()
    if (handlingContentDataError) {
        // A null or empty incoming map is replaced by a fresh one, so the flag below is always
        // added.
        if (finalHeader.isNullOrEmpty()) {
            header = LinkedHashMap()
        }
        header?.put("LOADING_DATA_HANDLER", "1")
    }

    // Acquire semaphore
    BaseAPI.requestSemaphore.acquire()

    // The permit is taken before try, so finally releases only a permit actually held; errors
    // reach the collector after release.
    val result: SuccessAccountResponse = try {
        // Check cookies
        val cookiesConfigured = CookieManager.Companion.shared().configureCookiesIfNeeded()
        if (!cookiesConfigured) {
            throw ApiError.cookiesFailure
        }

        // Execute request
        val response = baseAPI.request(
            endpoint,
            body,
            data,
            paths,
            header,
            requestMethod,
            tag,
            requestID,
            checkHeadersAuthentication,
            timeout,
            timeoutRead
        )

        // Validate response
        if (response.statusCode < 200 || response.statusCode >= 400) {
            // Codes 200 to 399 pass: 302 succeeds, 404 is logged and thrown with the server error
            // or a fallback text.
            baseAPI.logError(tag, requestID, response)
            throw ApiError(response.error?: "unKnownError", response.statusCode)
        }

        // Parse response
        try {
            val _response = baseAPI.mapper.decodeFromString<SuccessAccountResponse>(response.bodyString)

            // This does not depend on useCache: any GET with a cache id saves the raw body under
            // the same URL key used for lookup.
            if (cacheID != null && requestMethod == Method.Get) {
                val type = endpoint.buildUrl(paths)
                LogHelper.print(tag, "$requestID save on cache response with type: $type id: $cacheID", null)
                baseAPI.cache?.storeInCache(response.bodyString, type, cacheID)
            }
            _response
        } catch (serializer: Throwable) {
            // A failure while decoding or storing becomes ApiError 1001 carrying the exception
            // text.
            throw ApiError(serializer.toString(), 1001)
        }

    } finally {
        // Release semaphore
        BaseAPI.requestSemaphore.release()
    }

    // Emit result if not from cache
    if (!foundInCache) {
        emit(result)
    }
}
