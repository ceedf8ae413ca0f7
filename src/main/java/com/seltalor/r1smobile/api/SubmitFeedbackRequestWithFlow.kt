/*
 * Fetches one endpoint as a flow step: it may first emit a cached DefaultResponse, then always
 * runs the network request under a shared semaphore. The finished flag links the two stages, so a
 * collector receives at most one value. A failed cookie setup or a status outside 200..399 throws
 * ApiError to the collector's caller, even after a cached value was emitted.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.HttpResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import com.github.kittinunf.fuel.core.DataPart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString

internal class SubmitFeedbackRequestWithFlow(
    private val endpoint: Endpoint,
    private val parameters: List<*>,
    private val useCache: Boolean,
    private val cacheId: String?,
    private val api: BaseAPI,
    private val customHeaders: MutableMap<String, String>?,
    private val shouldHandlingContentDataError: Boolean,
    private val tag: String?,
    private val requestId: String?,
    private val body: String?,
    private val dataPart: DataPart?,
    private val method: Method,
    private val authenticationEnabled: Boolean,
    private val timeout: Int,
    private val timeoutRead: Int,
) {
    suspend operator fun invoke(collector: FlowCollector<DefaultResponse>) {
        // The built URL is also the first part of the cache key.
        val url: String = endpoint.buildUrl(parameters)
        var finished = false
        // Cache
        // Use from cache if selected.
        if (useCache && cacheId != null) {
            val cache = api.cache
            // For url "u" and cacheId "7", the key is "u_7".
            val cached = if (cache != null) cache.getFromCache("${url}_$cacheId") else null
            if (cached != null) {
                // A cache entry that cannot be decoded is logged and treated as a miss.
                val result: DefaultResponse? = try {
                    defaultSerializer.decodeFromString<DefaultResponse>(cached)
                } catch (e : Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
                if (result != null) {
                    finished = true
                    collector.emit(result)
                }
            }
        }

        // A copy is taken, so adding the handler header never changes the caller's map.
        var curCustomHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()

        // Enable Data Handler for retrieving loading content
        if (shouldHandlingContentDataError) {
            if(curCustomHeaders == null || curCustomHeaders.isEmpty()) {
                curCustomHeaders = mutableMapOf()
            }
            curCustomHeaders["LOADING_DATA_HANDLER"] = "1"
        }

        // Request
        val semaphore = BaseAPI.requestSemaphore
        // The permit is taken outside the try, so the finally releases it only when it was
        // acquired, whether the request succeeds or throws.
        semaphore.acquire()

        val result: DefaultResponse = try {
            if (!CookieManager.shared().configureCookiesIfNeeded()) {
                throw ApiError.cookiesFailure
            }

            val response: HttpResponse = api.request(endpoint, body, dataPart, parameters, curCustomHeaders, method, tag, requestId, authenticationEnabled, timeout, timeoutRead)
            val responseCode: Int = response.statusCode
            // A 302 counts as success, while a 404 is logged and thrown.
            val responseIsGoodOrRedirect: Boolean = responseCode in 200..399

            if (responseIsGoodOrRedirect) {
                // On success the emitted value is DefaultResponse itself; nothing from the
                // response body is decoded.
                DefaultResponse
            } else {
                api.logError(tag, requestId, response)
                // If the response has no error text, "unKnownError" is used.
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }
        } finally {
            semaphore.release()
        }

        // A result already served from the cache is not emitted again
        if (!finished) {
            collector.emit(result)
        }
    }
}
