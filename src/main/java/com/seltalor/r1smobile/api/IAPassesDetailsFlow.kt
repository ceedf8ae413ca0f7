/*
 * Fetches a list of Pass objects for one endpoint and emits it to a flow collector, optionally
 * emitting a cached copy first. The invoke method builds the URL, checks the api cache, prepares
 * headers, then sends the request while holding a permit from the semaphore shared through
 * BaseAPI, after session cookies are configured. Responses with status 200 to 399 are decoded, and
 * for GET requests with a cache id the raw body is stored in the cache. Other statuses are logged
 * and thrown as ApiError. The network result is emitted only when no cached value was emitted.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.Pass
import com.seltalor.r1smobile.utilities.LogHelper
import com.github.kittinunf.fuel.core.DataPart
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit

class IAPassesDetailsFlow(
    private val endpoint: Endpoint,
    private val parameters: List<String>,
    private val useCache: Boolean,
    private val cacheId : String?,
    private val api: BaseAPI,
    private val customHeaders: MutableMap<String, String>?,
    private val shouldHandlingContentDataError: Boolean,
    private val tag: String?,
    private val requestId: String?,
    private val body: String?,
    private val dataPart: DataPart?,
    private val method: Method?,
    private val authenticationEnabled: Boolean,
    private val timeout: Int,
    private val timeoutRead: Int
) {

    suspend operator fun invoke(collector: FlowCollector<List<Pass>>) {

        val url = endpoint.buildUrl(parameters)
        // Set once a cached list has been emitted, so the network result is not emitted a second
        // time, although the request below still runs and can refresh the cache.
        var shouldReturn = false
        if (useCache && cacheId != null) {
            api.cache?.let { cache ->
                cache.getFromCache<ArrayList<Pass>>(url, cacheId)?.let { cachedFeedback ->
                    shouldReturn = true
                    LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
                    collector.emit(cachedFeedback)
                }
            }
        }

        // Works on a copy, so the caller's map is not changed by the header added below.
        var headers:MutableMap<String,String>? = if(customHeaders !=null) customHeaders.toMutableMap()else null
        if (shouldHandlingContentDataError) {
            // A null or empty customHeaders gets a fresh map here. For example, an empty map
            // becomes a new map holding only the loading flag.
            if (customHeaders == null || customHeaders.isNullOrEmpty()) {
                headers= mutableMapOf()
            }
            headers?.put("LOADING_DATA_HANDLER", "1")
        }


        // withPermit releases the permit even when a step inside throws, so a failed request does
        // not use up a slot.
        val responseData = BaseAPI.requestSemaphore.withPermit {
            // Session cookies have to be set up before the request is sent
            val cookiesConfigured = CookieManager.shared().configureCookiesIfNeeded()
            if (cookiesConfigured == false) {
                throw ApiError.cookiesFailure
            }
            val result = api.request(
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
            // Redirect codes 300 to 399 count as success and go through decoding like 2xx.
            if (result.statusCode in 200..399) {
                // Raw and empty response types are passed through without parsing
                val responseType: KClass<*> = List::class
                if (responseType == ByteArray::class) {
                    result.bodyByteArray as List<Pass>
                } else if (responseType == DefaultResponse::class) {
                    DefaultResponse as List<Pass>
                } else {
                    try {
                        val parsedData = api.mapper.decodeFromString<List<Pass>>(result.bodyString)
                        // A null method is treated as GET, so requests with no method given are
                        // cached too.
                        if (cacheId != null && ((method ?: Method.Get) == Method.Get)) {
                            val cacheUrl = endpoint.buildUrl(parameters)
                            LogHelper.print(tag, "$requestId save on cache response with type: $cacheUrl id: $cacheId", null)
                            api.cache?.storeInCache(result.bodyString, cacheUrl, cacheId)
                        }
                        parsedData
                    } catch (e: Throwable) {
                        // Any decoding failure surfaces as ApiError code 1001 instead of the
                        // underlying exception type.
                        throw ApiError(e.toString(), 1001)
                    }
                }
            } else if (result.statusCode in 400 until 404) {
                // Statuses 400 to 403 take the same path as every other failure status: log, then
                // throw with the response's error text or the fallback string.
                api.logError(tag, requestId, result)
                throw ApiError(result.error ?: "unKnownError", result.statusCode)
            } else {
                api.logError(tag, requestId, result)
                throw ApiError(result.error ?: "unKnownError", result.statusCode)
            }
        }
        if (!shouldReturn) {
            collector.emit(responseData)
        }
    }
}
