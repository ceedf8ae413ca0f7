/*
 * Emits a shopping cart into a flow, first from the API cache when allowed, then from a network
 * request made while holding a shared semaphore permit. A cache hit sets shouldReturn, which lets
 * the request still run and refresh the cache but suppresses a second emit. Status errors and
 * decode failures become ApiError throws that reach the flow collector.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.ShoppingCart
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart

suspend inline fun FlowCollector<ShoppingCart?>.requestShoppingCartFlow(
    endpoint: Endpoint,
    parameters: List<Any>,
    useCache: Boolean,
    cacheId: String?,
    api: BaseAPI,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String? = null,
    dataPart: DataPart? = null,
    method: Method = Method.Get,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
) {
    // The built URL is the cache lookup key, matching the key rebuilt when a response is stored.
    val path = endpoint.buildUrl(parameters)
    var shouldReturn = false

    // 1. Check Cache
    if (useCache && cacheId != null) {
        api.cache?.let { cache ->
            val cachedItem = cache.getFromCache<ShoppingCart>(path, cacheId)
            if (cachedItem != null) {
                // Marks that the collector already has a value, so the network result is not
                // emitted again, though the request still runs.
                shouldReturn = true
                LogHelper.print(tag, "$requestId get response from cache with type: $path id: $cacheId", null)
                emit(cachedItem)
            }
        }
    }

    // 2. Prepare Headers
    var allHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // With no custom headers allHeaders is null, so a fresh map is needed to carry the flag;
        // an empty map is replaced too.
        if (customHeaders.isNullOrEmpty()) {
            allHeaders = LinkedHashMap()
        }
        allHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // 3. Execute Request with Semaphore
    val result: ShoppingCart? = BaseAPI.requestSemaphore.withPermit {
        // Verify Cookies
        val isConfigured = CookieManager.shared().configureCookiesIfNeeded()
        // Cookies must be configured before any request; this throw leaves withPermit, which
        // releases the permit on exit.
        if (!isConfigured) {
            throw ApiError.cookiesFailure
        }

        val response = api.request(
            endpoint,
            body,
            dataPart,
            parameters,
            allHeaders,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead,
        )

        // 4. Handle Errors
        if (response.statusCode !in 200..399) {
            // Any status outside 200..399, such as 404 or 500, is logged and thrown, with
            // unKnownError used when the response has no error text.
            api.logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }

        // 5. Parse Result by expected type
        if (ShoppingCart::class == ByteArray::class) {
            response.bodyByteArray as ShoppingCart
        } else if (ShoppingCart::class == DefaultResponse::class) {
            DefaultResponse as ShoppingCart
        } else {
            try {
                val obj: ShoppingCart? = api.mapper.decodeFromString(response.bodyString)
                // Only GET responses with a cacheId are stored, under the same URL key used for
                // lookup, so a later call with useCache can hit it.
                if (cacheId != null && method == Method.Get) {
                    val key = endpoint.buildUrl(parameters)
                    LogHelper.print(tag, "$requestId save on cache response with type: $key id: $cacheId", null)
                    api.cache?.storeInCache(response.bodyString, key, cacheId)
                }
                obj
            } catch (error: Throwable) {
                // Decode failures, and cache store failures inside the same try, are rewrapped as
                // ApiError with code 1001.
                throw ApiError(error.toString(), 1001)
            }
        }
    }

    // 6. Emit the network result unless a cached one was already emitted
    if (!shouldReturn) {
        // A null decoded result is still emitted here when no cached value came first.
        emit(result)
    }
}
