package com.seltalor.r1smobile.api.base

import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.api.mapper.Mapper
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Semaphore
import kotlinx.serialization.decodeFromString
import upload.DataPart

abstract class BaseAPI {
    abstract val mapper: Mapper
    abstract val cache: Cache?

    abstract fun request(endpoint: Endpoint, body: String? = null, dataPart: DataPart? = null, parameters: List<Any>, header: MutableMap<String, String>? = null, method: Method, tag: String, requestId: String, authenticationEnabled: Boolean = false, timeoutInterval: Int, timeoutIntervalRead: Int):  HttpResponse
    abstract fun logError(tag: String, id: String, result: HttpResponse)


    /**
     * At most one value is emitted. On a cache hit the network request still runs and refreshes
     * the cache, but its result is not emitted.
     */
    inline fun <reified T : Any> requestWithFlow(endpoint: Endpoint, parameters: List<Any>, useCache: Boolean,
                                                           cacheId: String? = null, customHeaders: MutableMap<String, String>? = null,
                                                           shouldHandlingContentDataError: Boolean, tag: String, requestId: String,
                                                           body: String? = null,
                                                           dataPart: DataPart? = null, method: Method, authenticationEnabled: Boolean = false, timeout: Int, timeoutRead: Int): Flow<T> = flow {
        val url = endpoint.buildUrl(parameters)
        // This copies the headers, so the marker header added below never touches the caller's
        // map.
        var _header = customHeaders?.toMutableMap()
        var fromCache = false

        if (useCache && cacheId != null) {
            cache?.getFromCache<T>(url, cacheId)?.let { cachedItem ->
                fromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
                emit(cachedItem)
            }
        }

        // handling global data Content Error
        if (shouldHandlingContentDataError) {
            // A null or empty header map is replaced so the marker header can be added.
            if (customHeaders.isNullOrEmpty()) _header = mutableMapOf()
            _header?.put("LOADING_DATA_HANDLER", "1")
        }

        // The shared Semaphore(1) lets only one request run at a time across all instances. It is
        // acquired outside the try, so release runs only after a successful acquire, and it still
        // runs on error or cancellation.
        requestSemaphore.acquire()

        val item = try {
            if (CookieManager.shared().configureCookiesIfNeeded()) {
                val data =  request(endpoint, body, dataPart, parameters, _header, method, tag, requestId, authenticationEnabled, timeout, timeoutRead)
                // Redirect statuses 300–399 are treated as success.
                if (data.statusCode in 200..399) {
                    // raw bytes and empty responses are returned without decoding
                    when (T::class) {
                        ByteArray::class -> data.bodyByteArray as T
                        DefaultResponse::class -> DefaultResponse as T
                        else -> try {
                            val decoded = defaultSerializer.decodeFromString<T>(data.bodyString)
                            // Only GET responses with a cacheId are cached. The raw body is
                            // stored, and only after it decodes, so bodies that fail to decode are
                            // never cached.
                            if (cacheId != null && method == Method.Get) {
                                val cacheUrl = endpoint.buildUrl(parameters)
                                LogHelper.print(tag, "$requestId save on cache response with type: $cacheUrl id: $cacheId", null)
                                cache?.storeInCache(data.bodyString, cacheUrl, cacheId)
                            }
                            decoded
                        } catch (e: Throwable) {
                            // Any decode failure is reported with code 1001.
                            throw ApiError(e.toString(), 1001)
                        }
                    }
                } else {
                    logError(tag, requestId, data)
                    throw ApiError(data.error ?: "unKnownError", data.statusCode)
                }
            } else {
                // No request is sent when cookie setup fails.
                throw ApiError.cookiesFailure
            }
        } finally {
            requestSemaphore.release()
        }
        /// Should NOT get from graph if there was a cached response
        if (!fromCache) {
            emit(item)
        }
    }

    companion object {
        @PublishedApi internal val requestSemaphore = Semaphore(1)
    }
}
