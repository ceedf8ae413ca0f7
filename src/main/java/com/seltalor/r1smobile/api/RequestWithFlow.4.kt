package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.HttpResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.api.mapper.Mapper
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.decodeFromString
import com.github.kittinunf.fuel.core.DataPart
import java.util.LinkedHashMap

suspend inline fun <reified T : Any> FlowCollector<T>.requestWithFlow(
    endpoint: Endpoint,
    parameters: List<Any>,
    useCache: Boolean,
    cacheId: String? = null,
    api: BaseAPI,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String? = null,
    dataPart: DataPart? = null,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
) {
    val url: String = endpoint.buildUrl(parameters)
    var isResponseFromCache = false
    if (useCache && cacheId != null) {
        val cache = api.cache
        if (cache != null) {
            // The cache key is the built URL plus "_" and cacheId, so equal URLs with different
            // ids don't collide.
            val cachedData = cache.getFromCache("${url}_$cacheId")
            if (cachedData != null) {
                // An undecodable cache entry is logged and treated as a miss, so the network
                // request still serves the caller.
                val res = try {
                    defaultSerializer.decodeFromString<T>(cachedData)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
                if (res != null) {
                    isResponseFromCache = true
                    LogHelper.print(
                        tag,
                        "$requestId get response from cache with type: $url id: $cacheId",
                        null
                    )
                    emit(res)
                }
            }
        }
    }

    var tempHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // customHeaders null gives a null copy, so a fresh map is needed before adding the flag
        // header.
        if (customHeaders.isNullOrEmpty()) {
            tempHeaders = LinkedHashMap()
        }
        tempHeaders?.put("LOADING_DATA_HANDLER", "1")
    }
    // The permit is released before the parsed result is emitted
    val res: T = BaseAPI.requestSemaphore.withPermit {
        val cookieManager = CookieManager.shared()
        // Cookies are configured under the permit before every request; failure aborts without
        // contacting the server.
        val cookieReady = cookieManager.configureCookiesIfNeeded()
        if (!cookieReady) {
            throw ApiError.cookiesFailure
        }

        val response: HttpResponse = api.request(
            endpoint,
            body,
            dataPart,
            parameters,
            tempHeaders,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )

        // Only 2xx and 3xx count as success; anything else throws with the server error text or a
        // fallback.
        if (response.statusCode < 200 || response.statusCode >= 400) {
            api.logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }

        // ByteArray and DefaultResponse skip parsing and are never cached.
        when (T::class) {
            ByteArray::class -> response.bodyByteArray as T
            DefaultResponse::class -> DefaultResponse as T
            else -> {
                runCatching {
                    val mapper: Mapper = api.mapper
                    val parsed: T = defaultSerializer.decodeFromString<T>(response.bodyString)
                    // Responses are cached only for GET with a cacheId, even when useCache is
                    // false.
                    if (cacheId != null) {
                        if (method == Method.Get) {
                            val id = endpoint.buildUrl(parameters)
                            LogHelper.print(
                                tag,
                                "$requestId save on cache response with type: $id id: $cacheId",
                                null
                            )
                            api.cache?.storeInCache(response.bodyString, "$id", cacheId)
                        }
                    }
                    parsed
                }.getOrElse {
                    // Any decode or cache-store failure surfaces as ApiError code 1001.
                    throw ApiError(it.toString(), 1001)
                }
            }
        }
    }
    // When a cached value was already emitted, the network result is not emitted again, though the
    // request still ran and a GET refreshed the cache.
    if (!isResponseFromCache) {
        emit(res)
    }
}
