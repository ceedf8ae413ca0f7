package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.HttpResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.AccountTokenResponse
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart
import java.util.LinkedHashMap

internal class RequestWithFlowDefault(
    private val endpoint: Endpoint,
    private val parameters: List<String>,
    private val useCache: Boolean,
    private val cacheId: String?,
    private val api: BaseAPI,
    private val customHeaders: Map<String, String>?,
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
    /**
     * Cold flow: every collection repeats the cache read and the request.
     */
    suspend fun invoke() = flow {
        val urlString = endpoint.buildUrl(parameters)
        // set when the cached response was already emitted; the request still runs to refresh the cache
        var isFromCache = false
        // check if response is on cache first
        if (useCache && cacheId != null) {
            api.cache?.getFromCache<AccountTokenResponse>(urlString, cacheId)?.let {
                isFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $urlString id: $cacheId", null)
                emit(it)
            }
        }
        // The header map is copied so adding the handler header never changes the caller's map.
        var customHeaders = customHeaders?.let { LinkedHashMap(it) }
        // if flag is enabled add an extra header for content data error handling
        if (shouldHandlingContentDataError) {
            if (customHeaders == null || customHeaders.isEmpty()) customHeaders = LinkedHashMap()
            customHeaders["LOADING_DATA_HANDLER"] = "1"
        }
        //request from endpoint
        val data: AccountTokenResponse
        // The shared permit is held through cookie setup and the request, bounding concurrent
        // requests across instances.
        BaseAPI.requestSemaphore.withPermit {
            if (!CookieManager.shared().configureCookiesIfNeeded()) throw ApiError.cookiesFailure
            val response: HttpResponse = api.request(
                endpoint,
                body,
                dataPart,
                parameters,
                customHeaders,
                method,
                tag,
                requestId,
                authenticationEnabled,
                timeout,
                timeoutRead
            )
            // Redirect codes (300-399) count as success and go to the mapper.
            if (response.statusCode in 200..399) {
                //handle response
                data = try {
                    val result: AccountTokenResponse = api.mapper.getData(response = response)
                    // Storing needs only cacheId and GET, not useCache, and happens only after
                    // mapping succeeds; the raw body is cached, not the mapped object.
                    if (cacheId != null && method == Method.Get) {
                        LogHelper.print(tag, "$requestId save on cache response with type: $urlString id: $cacheId", null)
                        api.cache?.storeInCache(
                            data = response.bodyString,
                            id = cacheId,
                            url = urlString
                        )
                    }
                    result
                } catch (e: Throwable) {
                    // Any mapping or cache-store failure becomes code 1001, keeping only the
                    // exception's text.
                    throw ApiError(
                        error = e.toString(),
                        code = 1001
                    )
                }
            } else {
                api.logError(tag, requestId, response)
                throw ApiError(
                    error = response.error ?: "unKnownError",
                    code = response.statusCode
                )
            }
        }
        // When a cached value was already emitted, the fresh result is not emitted; the request
        // only refreshes the cache, so collectors see one value either way.
        if (!isFromCache) emit(data)
    }
}
