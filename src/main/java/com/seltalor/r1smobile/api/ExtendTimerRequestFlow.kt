/*
 * Fetches one ShoppingCart and emits it to a flow collector, optionally serving a cached copy
 * first. The network call, including cookie setup, runs while holding a permit from the shared
 * BaseAPI.requestSemaphore. The response body is decoded and, for GET requests with a cacheId,
 * written back to the cache. The fresh cart is emitted only when no cached cart was emitted, so
 * the collector gets at most one value. Failures are thrown from invoke as ApiError.
 */
package com.seltalor.r1smobile.api

import com.github.kittinunf.fuel.core.DataPart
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
import kotlin.reflect.KClass

internal class ExtendTimerRequestFlow(
    private val endpoint: Endpoint,
    private val parameters: List<String>,
    private val useCache: Boolean,
    private val cacheId: String?,
    private val api: BaseAPI,
    private val customHeaders: Map<String, String>?,
    private val shouldHandlingContentDataError: Boolean,
    private val tag: String?,
    private val requestId: String,
    private val body: String?,
    private val dataPart: DataPart?,
    private val method: Method,
    private val authenticationEnabled: Boolean,
    private val timeout: Int,
    private val timeoutRead: Int
) {
    suspend operator fun invoke(collector: FlowCollector<ShoppingCart>) {
        val apiUrl = endpoint.buildUrl(parameters)
        var isResponseFromCache = false

        // The cache is read only when useCache is set and a cacheId exists; a miss leaves
        // isResponseFromCache false.
        if (useCache && cacheId != null) {
            api.cache?.getFromCache<ShoppingCart>(apiUrl, cacheId)?.let {
                isResponseFromCache = true
                LogHelper.print(
                    tag = tag,
                    "$requestId get response from cache with type: $apiUrl id: $cacheId"
                )
                collector.emit(it)
            }
        }

        var headers = customHeaders?.toMutableMap()

        if (shouldHandlingContentDataError) {
            // A null or empty customHeaders gets a new map here, so the marker header below can
            // still be added.
            if (customHeaders.isNullOrEmpty()) headers = LinkedHashMap()
            headers?.put("LOADING_DATA_HANDLER", "1")
        }

        // The permit is released before the result is emitted
        val result: ShoppingCart = BaseAPI.requestSemaphore.withPermit {
            // If cookie setup fails, no request is sent and cookiesFailure propagates; withPermit
            // still releases the permit.
            val isCookieAvailable = CookieManager.shared().configureCookiesIfNeeded()

            if (!isCookieAvailable) {
                throw ApiError.cookiesFailure
            }

            val response = api.request(
                endpoint = endpoint,
                body = body,
                dataPart = dataPart,
                parameters = parameters,
                customHeaders = headers,
                method = method,
                tag = tag,
                requestId = requestId,
                authenticationEnabled = authenticationEnabled,
                timeout = timeout,
                timeoutRead = timeoutRead
            )

            // Statuses 200 to 399 count as success, so a 302 goes on to decoding, while a 404 is
            // logged and thrown, with "unKnownError" when the response carries no error text.
            if (response.statusCode !in 200..399) {
                api.logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", statusCode = response.statusCode)
            } else {

                val resultType: KClass<*> = ShoppingCart::class
                when (resultType) {
                    DefaultResponse::class -> DefaultResponse as ShoppingCart
                    ByteArray::class -> response.bodyByteArray as ShoppingCart
                    else -> {
                        try {


                            val value = api.mapper.decodeFromString(response.bodyString, ShoppingCart.serializer())


                            // The cache is written only after decoding succeeds, so an undecodable
                            // body is never stored; it is keyed by URL and cacheId whether or not
                            // useCache was set.
                            if (cacheId != null && method == Method.Get) {
                                val cacheApiUrl = endpoint.buildUrl(parameters)
                                LogHelper.print(
                                    tag = tag,
                                    "$requestId save on cache response with type: $cacheApiUrl id: $cacheId"
                                )
                                api.cache?.storeInCache(response.bodyString, cacheApiUrl, cacheId)
                            }
                            value
                        } catch (e: Throwable) {
                            // Any decode or cache-store failure is rethrown as an ApiError with
                            // status 1001 and the exception's text.
                            throw ApiError(message = e.toString(), statusCode = 1001)
                        }
                    }
                }
            }
        }

        // After a cache hit the network request still ran and may have refreshed the cache, but
        // its result is not emitted.
        if (!isResponseFromCache)
            collector.emit(result)
    }
}
