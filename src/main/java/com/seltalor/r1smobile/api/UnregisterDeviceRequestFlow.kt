/*
 * Builds a cold Flow that, once collected, runs one API request for the endpoint and emits a
 * single DefaultResponse. It first looks up the cache under the key "url_cacheId", then builds the
 * headers and takes the shared request semaphore. Cookie setup, the request, the status check and
 * decoding run while the permit is held. The permit is released on both the success and failure
 * paths, and failures reach the collector as exceptions.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import com.github.kittinunf.fuel.core.DataPart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString

inline fun BaseAPI.unregisterDeviceRequestFlow(
    endpoint: Endpoint,
    parameters: List<String>,
    useCache: Boolean,
    cacheId: String?,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String,
    dataPart: DataPart,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
    ): Flow<DefaultResponse?> =
    flow {
        var isCencelled = false
        val url = endpoint.buildUrl(parameters)

        if (useCache && cacheId != null) {
            // The cache key joins the built URL and the cache id, so "/items" with id "7" reads
            // "/items_7".
            val dataFromCache = cache?.getFromCache("${url}_$cacheId")
            if (dataFromCache != null) {
                try {
                    getDefaultSerializer().decodeFromString<DefaultResponse>(dataFromCache)
                } catch (e: Exception)
                {
                    // A bad cache entry is only logged, and the flow goes on to the network
                    // request.
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                }
            }
        }

        var mutableCustomHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()

        if (shouldHandlingContentDataError) {
            // A null or empty header map is replaced by a new map so the marker header below
            // always has a map to go into.
            if (customHeaders.isNullOrEmpty()) {
                mutableCustomHeaders = LinkedHashMap()
            }
            mutableCustomHeaders?.put("LOADING_DATA_HANDLER", "1")
        }

        // Only one request runs at a time; the permit is released before emitting
        BaseAPI.requestSemaphore.acquire()

        val data: DefaultResponse
        try {
            val headers = mutableCustomHeaders
            val manager = CookieManager.shared()
            // A false result aborts before any request is sent, and the catch below still releases
            // the permit.
            if (!manager.configureCookiesIfNeeded()) {
                throw ApiError.cookiesFailure
            }

            val response = request(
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

            val statusCode = response.statusCode
            // Any status from 200 to 399 counts as success, so 302 passes while 404 or 500 throws
            // ApiError.
            if (statusCode !in 200 until 400) {
                logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }

            data = when (DefaultResponse::class) {
                ByteArray::class -> response.bodyByteArray as DefaultResponse
                DefaultResponse::class -> DefaultResponse
                else -> try {
                    getDefaultSerializer().decodeFromString<DefaultResponse>(response.bodyString)
                } catch (e: Throwable) {
                    throw ApiError(e.toString(), 1001)
                }
            }
        }
         catch (e: Throwable) {
            // The permit must be returned before rethrowing, or every later request would block on
            // acquire.
            BaseAPI.requestSemaphore.release()
            throw e
        }

        BaseAPI.requestSemaphore.release()

        if (!isCencelled) {
            emit(data)
        }
    }
