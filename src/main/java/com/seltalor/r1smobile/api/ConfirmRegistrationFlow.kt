/*
 * Fetches an account token response for one endpoint and emits it into the calling flow,
 * optionally serving a cached copy first. It looks up the cache, prepares headers, then makes the
 * network request while holding the shared request semaphore. A successful status is decoded and,
 * for GET requests, written back to the cache. Error statuses are logged and thrown as ApiError.
 * When a cached value was already emitted, the network result is still fetched and stored but not
 * emitted again.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.AccountTokenResponse
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.nullable
import com.github.kittinunf.fuel.core.DataPart

internal suspend fun FlowCollector<Any?>.`confirmRegistrationFlow`(
    endpoint: Endpoint,
    parameters: List<Any?>,
    useCache: Boolean,
    cacheId: String?,
    api: BaseAPI,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String?,
    dataPart: DataPart?,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
) {
    val responseType = AccountTokenResponse::class
    val url = endpoint.buildUrl(parameters)
    // This is set only after a cached value is emitted. The network request still runs, but the
    // final emit is skipped so the collector never gets two values.
    var isFromCache = false

    if (useCache && cacheId!= null) {
        val cache = api.cache
        if (cache != null) {
            // The lookup key joins the built URL and the cacheId with an underscore, so url
            // "…/confirm" with cacheId "7" looks up "…/confirm_7". The returned string is decoded
            // as the response.
            val cahceKey = cache.cacheKey(url + "_" + cacheId)
            val classSerializer = if (cahceKey != null) {
                // A cached string that fails to decode is logged and treated as a cache miss.
                try {
                    defaultSerializer.decodeFromString(
                        AccountTokenResponse.serializer().nullable,
                        cahceKey
                    )
                } catch (ex: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - " + ex)
                    null
                }
            } else {
                null
            }
            if (classSerializer != null) {
                isFromCache = true
                LogHelper.print(
                    tag,
                    requestId + " get response from cache with type: " + (url)+ " id: " + cacheId,
                    null
                )
                this.emit(classSerializer)
            }
        }
    }
    // Header Setup
    var newCustomHeaders = customHeaders?.toMutableMap()
    // With no caller headers, a new map is created so the flag header can still be sent. Otherwise
    // it is added to a copy of the caller's map.
    if (shouldHandlingContentDataError) {
        if (customHeaders == null || customHeaders.isEmpty()) {
            newCustomHeaders  = mutableMapOf()
        }
        newCustomHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // Semaphore for API call
    val semaphore = BaseAPI.requestSemaphore
    // Every exit path releases the permit exactly once. The catch block releases before
    // rethrowing, and the success path releases after the try.
    semaphore.acquire()
    val responseObject : Any? = try {
        // A cookie setup failure aborts before any request is sent. The catch below still releases
        // the semaphore.
        val configureSuccesful = CookieManager.shared().configureCookiesIfNeeded()
        if (!configureSuccesful)
            throw ApiError.cookiesFailure

        val response = api.request(
            endpoint, body, dataPart, parameters, newCustomHeaders, method, tag, requestId, authenticationEnabled, timeout, timeoutRead
        )
        val httpStatusCode = response.statusCode
        // Statuses 200 through 399 are treated as success, so a 302 is decoded like a 200. Any
        // other status, such as 404 or 500, is logged and thrown.
        when (httpStatusCode) {
            in 200..399 -> {
                if (responseType== ByteArray::class)
                    response.bodyByteArray
                else if (responseType == DefaultResponse::class)
                    DefaultResponse
                else {
                    try {
                        val mapper = api.mapper

                        val decodedObject = defaultSerializer.decodeFromString(
                            AccountTokenResponse.serializer().nullable,
                            response.bodyString
                        )
                        // The result is written to the cache only for GET requests with a cacheId,
                        // even when useCache is false.
                        if (
                            cacheId != null && method == Method.Get) {
                            val cacheUrl = endpoint.buildUrl(parameters)
                            LogHelper.print(tag, requestId + " save on cache response with type: " + (cacheUrl)+ " id: " + cacheId, null)
                            api.cache?.storeInCache(response.bodyString, cacheUrl, cacheId)
                        }
                        decodedObject
                    } catch (error: Throwable) {
                        // Both decoding errors and cache-write errors inside this block are
                        // rethrown as ApiError with code 1001.
                        throw ApiError(error.toString(), 1001)
                    }
                }
            }
            in 400..403 -> {
                api.logError(tag, requestId, response)
                throw ApiError(response.error ?:"unKnownError", response.statusCode)
            }
            else -> {
                api.logError(tag, requestId, response)
                throw (ApiError(response.error ?: "unKnownError", response.statusCode))
            }
        }
    } catch (throwable: Throwable) {
        semaphore .release()
        throw throwable
    }
    semaphore.release()
    // A cache hit already emitted its value above, so the network result is emitted only on a
    // cache miss.
    if (!isFromCache) {
        this.emit(responseObject)
    }
}
