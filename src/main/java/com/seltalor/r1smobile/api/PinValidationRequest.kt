/*
 * Fetches a pin validation response and emits it to a flow collector, optionally emitting a cached
 * copy first. Invoke checks the cache, builds the headers, and then, under the shared request
 * semaphore, configures cookies, calls the API, decodes the body and stores GET responses in the
 * cache. The network call runs even after a cache hit, but its result is emitted only when nothing
 * came from the cache, so the collector gets at most one value. Failures are thrown from invoke as
 * ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.HttpResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.PinValidationResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.builtins.nullable
import com.github.kittinunf.fuel.core.DataPart

class PinValidationRequest(
    private val endpoint: Endpoint,
    private val parameters: List<Any?>,
    private val useCache: Boolean,
    private val cacheId: String?,
    private val api: BaseAPI,
    private val customHeaders: MutableMap<String, String>?,
    private val shouldHandlingContentDataError: Boolean,
    private val tag: String,
    private val requestId: String,
    private val body: String?,
    private val dataPart: DataPart?,
    private val method: Method,
    private val authenticationEnabled: Boolean,
    private val timeout: Int,
    private val timeoutRead: Int
) {
    suspend operator fun invoke(flow: FlowCollector<PinValidationResponse?>) {
        var cachedResult: PinValidationResponse?
        val url: String = endpoint.buildUrl(parameters)
        var cachedDataObtained: Boolean = false
        // The cache is read only when useCache is set and cacheId is non-null, and a null
        // api.cache skips the read without error.
        if (useCache && cacheId != null) {
            // Attempt to load from cache
            api.cache?.let { cache ->
                cachedResult = cache.getFromCache<PinValidationResponse>(url, cacheId)
                if (cachedResult != null) {
                    cachedDataObtained = true
                    LogHelper.print(
                        tag,
                        "$requestId get response from cache with type: $url id: $cacheId",
                        null
                    )
                    flow.emit(cachedResult)
                }
            }
        }

        var headers: MutableMap<String, String>? = customHeaders?.toMutableMap() // mutable copy of the custom headers
        if (shouldHandlingContentDataError) {
            // When the caller passed no headers or an empty map, a fresh map is created so the
            // marker header can still be added; a non-empty map is copied, so the caller's map is
            // never modified.
            if (customHeaders.isNullOrEmpty()) {
                headers = LinkedHashMap()
            }
            headers?.put("LOADING_DATA_HANDLER", "1")
        }

        // The permit is held through cookie setup, the request and decoding, so how many of these
        // run at once is limited by the shared semaphore. An exception here propagates out of
        // invoke even if a cached value was already emitted.
        val responseData: PinValidationResponse? = BaseAPI.requestSemaphore.withPermit {
            val cookiesConfigured: Boolean = CookieManager.shared().configureCookiesIfNeeded()
            if (cookiesConfigured) {
                // Fetch response from the network
                val response: HttpResponse =
                    api.request(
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
                        timeoutRead
                    )
                // Any status from 200 to 399 counts as success: a 304 is decoded, while a 404 is
                // logged and thrown as an ApiError carrying 404.
                if (response.statusCode in 200..399) {
                    try {
                        val data: PinValidationResponse? = defaultSerializer.decodeFromString(
                            PinValidationResponse.serializer().nullable,
                            response.bodyString
                        )
                        // Only GET responses that have a cache id are stored, and the raw body
                        // string is cached rather than the decoded object.
                        if (cacheId != null && method == Method.Get) {
                            val endpointText: String = endpoint.buildUrl(parameters)
                            LogHelper.print(
                                tag,
                                "$requestId save on cache response with type: $endpointText id: $cacheId",
                                null
                            )
                            api.cache?.storeInCache(response.bodyString, endpointText, cacheId)
                        }
                        return@withPermit data
                    } catch (e: Throwable) {
                        // A decoding or cache-storing failure is rethrown with code 1001.
                        throw ApiError(e.toString(), 1001)
                    }
                }
                api.logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }
            // Reached when cookie configuration returns false, in which case no request is sent.
            throw ApiError.cookiesFailure
        }
        // A null decoded body is still emitted when there was no cache hit.
        if (!cachedDataObtained) {
            flow.emit(responseData)
        }
    }
}
