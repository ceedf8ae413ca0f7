/*
 * Fetches reserved tickets as the body of a coroutine flow. When caching is enabled and a stored
 * entry for the URL and cache id decodes, that value is emitted first. The network request then
 * runs in every case, under a shared semaphore and only after cookies are configured. A successful
 * body is decoded and, for GET requests with a cache id, written back to the cache. The network
 * result is emitted only when no cached value was, so a collector receives at most one value while
 * the cache is still refreshed.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.api.mapper.Mapper
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.GetTicketsResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import com.github.kittinunf.fuel.core.DataPart
import kotlinx.serialization.builtins.nullable
import app.search.ui2.StringUtils
import kotlin.reflect.KClass
import com.seltalor.r1smobile.api.base.cacheKey

/**
 * Is itself a suspending function of a FlowCollector, so invoking it drives emission into that
 * collector; every request setting is fixed at construction.
 */
class TorsaTiaAPIImplGetReservedTicketsRequestWithFlow(
    private val endpoint: Endpoint,
    private val parameters: List<Any>,
    private val useCache: Boolean,
    private val cacheId: String?,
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
) : suspend (FlowCollector<GetTicketsResponse?>) -> Unit {
    override suspend operator fun invoke(flowCollector: FlowCollector<GetTicketsResponse?>) {
        val url = endpoint.buildUrl(parameters)
        var isCacheHandled = false
        if (useCache) {
            val reqId = cacheId
            if (reqId != null) {
                val cache = api.cache
                if (cache != null) {
                    // Lookup needs useCache, a non-null cacheId and a non-null api.cache; if any
                    // one is missing, control goes straight to the network request.
                    val cachedData = StringUtils.cacheKey(url, "_", reqId, cache)
                    val decodable = if (cachedData != null) {
                        try {
                            defaultSerializer.decodeFromString(
                                GetTicketsResponse.serializer().nullable,
                                cachedData
                            )
                        } catch (error: Exception) {
                            LogHelper.print(
                                "SerializationError",
                                "Cache.getFromCache(obj) - $error"
                            )
                            // A corrupt or incompatible cache entry is logged and treated as a
                            // miss, so the network result is emitted instead.
                            null
                        }
                    } else {
                        null
                    }
                    // Setting the flag suppresses the final emit, but the request below still runs
                    // so the cache gets refreshed.
                    decodable?.let { data ->
                        isCacheHandled = true
                        LogHelper.print(
                            tag,
                            "$requestId get response from cache with type: $url id: $reqId",
                            null
                        )
                        flowCollector.emit(data)
                    }
                }
            }
        }
        // Headers are copied so the caller's map is never modified
        val loadingDataHandlerKey = "LOADING_DATA_HANDLER"
        var headers = customHeaders?.toMutableMap()
        if (shouldHandlingContentDataError) {
            // A null or empty header map is replaced with a fresh map so the marker header always
            // gets added; a non-empty map keeps its copied entries plus the marker.
            if (customHeaders.isNullOrEmpty()) {
                headers = mutableMapOf()
            }
            headers?.put(loadingDataHandlerKey, "1")
        }
        // Acquiring before the try means the finally block releases only a permit that was
        // actually taken.
        val mutex = BaseAPI.requestSemaphore
        mutex.acquire()
        val responseData = try {
            val configure = CookieManager.shared().configureCookiesIfNeeded()
            if (!configure) throw ApiError.cookiesFailure
            val response = api.request(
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
            // Only 200 to 399 counts as success; a 404, for example, is logged and thrown as
            // ApiError carrying the response error text, or "unKnownError", and code 404, and it
            // keeps that code because this throw sits outside the inner catch.
            if (response.statusCode !in 200..399) {
                api.logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }
            val dataClass: KClass<*> = GetTicketsResponse::class
            when (dataClass) {
                ByteArray::class -> response.bodyByteArray as GetTicketsResponse
                DefaultResponse::class -> DefaultResponse as GetTicketsResponse
                else -> try {
                    val mapper: Mapper = api.mapper
                    val bodyString = response.bodyString
                    val decoded = defaultSerializer.decodeFromString(
                        GetTicketsResponse.serializer().nullable,
                        bodyString
                    )
                    // A null method is treated as GET; the raw body string is stored, not the
                    // decoded object.
                    if (cacheId != null && (method ?: Method.Get) == Method.Get) {
                        val requestUrl = endpoint.buildUrl(parameters)
                        LogHelper.print(
                            tag,
                            "$requestId save on cache response with type: $requestUrl id: $cacheId",
                            null
                        )
                        api.cache?.storeInCache(response.bodyString, requestUrl, cacheId)
                    }
                    decoded
                } catch (e: Throwable) {
                    // Any decoding or cache-write failure becomes ApiError with code 1001,
                    // whatever its original type.
                    throw ApiError(e.toString(), 1001)
                }
            }
        } finally {
            // Runs on success and on every thrown error, so a failed request never keeps its
            // semaphore permit.
            mutex.release()
        }
        // The nullable serializer lets a JSON null body decode to null, and that null is emitted
        // as is.
        if (!isCacheHandled) flowCollector.emit(responseData)
    }
}
