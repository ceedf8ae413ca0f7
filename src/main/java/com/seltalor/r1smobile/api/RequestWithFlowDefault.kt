/*
 * Each request helper here runs one HTTP call as a coroutine flow, optionally emitting a cached
 * copy first. The steps are: build the URL from the endpoint and parameters, look up the cache
 * when `useCache` and `cacheId` allow it, copy the caller's headers and add `LOADING_DATA_HANDLER`
 * when asked, then take a permit from the shared `BaseAPI.requestSemaphore`. With the permit held,
 * cookies are configured and the request is sent. Any status from 200 to 399 is decoded, and GET
 * bodies are cached. The fresh value is emitted only if no cached value was emitted. Failures
 * surface as `ApiError`, carrying the HTTP status or 1001 for a decoding error.
 */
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
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.defaultSerializer
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import com.seltalor.r1smobile.model.PRSWalletCardUpdateResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.serializer

/**
 * Holds every request setting, so that each `invoke` call yields a new cold flow of
 * `AccountTokenResponse` built from the same endpoint, cache id and headers.
 */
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
     * On a cache hit the collector receives exactly one value, the cached one. On a miss it
     * receives the decoded network response. Any error is thrown into the collector as `ApiError`.
     */
    suspend fun invoke() = flow {
        val urlString = endpoint.buildUrl(parameters)
        // set when the cached response was already emitted; the request still runs to refresh the cache
        var isFromCache = false
        // check if response is on cache first
        if (useCache && cacheId != null) {
            // The lookup happens only when `useCache` is true and `cacheId` is non-null. A null
            // cache on `api` counts as a miss.
            api.cache?.getFromCache<AccountTokenResponse>(urlString, cacheId)?.let {
                isFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $urlString id: $cacheId", null)
                emit(it)
            }
        }
        // The local copy shadows the property, so adding the handler header never changes the
        // caller's map.
        var customHeaders = customHeaders?.let { LinkedHashMap(it) }
        // if flag is enabled add an extra header for content data error handling
        if (shouldHandlingContentDataError) {
            // A null or empty caller map is replaced by a fresh map, so with the flag on the
            // headers hold at least `LOADING_DATA_HANDLER`.
            if (customHeaders == null || customHeaders.isEmpty()) customHeaders = LinkedHashMap()
            customHeaders["LOADING_DATA_HANDLER"] = "1"
        }
        //request from endpoint
        val data: AccountTokenResponse
        // `withPermit` returns the permit even when the block throws, so a failed request does not
        // starve later ones.
        BaseAPI.requestSemaphore.withPermit {
            // Cookies are prepared before every request, and if that step fails, no HTTP call is
            // made.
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
            // The range is inclusive on both ends, so redirects and 304 responses are treated as
            // success and go to decoding. For example, 399 is decoded while 400 is logged and
            // thrown.
            if (response.statusCode in 200..399) {
                //handle response
                data = try {
                    // `storeInCache` sits in the same `try`, so a failed cache write is also
                    // reported as error 1001 even though the body decoded.
                    val result: AccountTokenResponse = api.mapper.getResponseObject(response)
                    // Only GET responses are cached, using the URL and `cacheId` that the lookup
                    // above uses.
                    if (cacheId != null && method == Method.Get) {
                        LogHelper.print(tag, "$requestId save on cache response with type: $urlString id: $cacheId", null)
                        api.cache?.storeInCache(
                            json = response.bodyString,
                            resId = cacheId,
                            type = urlString
                        )
                    }
                    result
                } catch (e: Throwable) {
                    // Every decoding or caching exception is flattened into `ApiError` with code
                    // 1001 and the exception's text, which drops the original exception type.
                    throw ApiError(
                        e.toString(),
                        1001
                    )
                }
            } else {
                // When the server sends no error text, the message falls back to "unKnownError"
                // and the HTTP status becomes the error code.
                api.logError(tag, requestId, response)
                throw ApiError(
                    response.error ?: "unKnownError",
                    response.statusCode
                )
            }
        }
        // Emission happens after the permit is released, so a slow collector does not hold up
        // other queued requests.
        if (!isFromCache) emit(data)
    }
}

/**
 * Because `T` is reified, the body can branch on `T::class`. The value goes straight into the
 * given collector instead of a new flow, and a null `method` is sent as GET.
 */
internal suspend inline fun <reified T> BaseAPI.requestWithFlow(
    endpoint: Endpoint,
    parameters: List<Any?>,
    useCache: Boolean,
    cacheId: String?,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String?,
    dataPart: DataPart?,
    method: Method?,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int,
    collector: FlowCollector<T>) {
    // Besides building the request URL, this string is the cache type under which the response is
    // looked up and stored.
    val typeID = endpoint.buildUrl(parameters)

    // `hasBeenCached` short-circuits, so the cache is read only when caching is requested, an id
    // is given and `cache` is non-null. `cacheResult` is read only on the branch that assigns it.
    var cacheResult: T?
    val hasBeenCached: Boolean = useCache && cacheId != null &&
            with(cache) {
                if (this != null) {
                    cacheResult = getFromCache<T>(typeID, cacheId)

                    if (cacheResult != null) {
                        true.also {
                            LogHelper.print(
                                tag,
                                "$requestId get response from cache with type: $typeID id: $cacheId"
                            )
                            // The cached value is emitted before any permit is taken or any
                            // network call is made.
                            collector.emit(value = cacheResult as T)
                        }
                    } else {
                        false
                    }
                } else
                    false
            }

    // The result is always a new mutable copy. It is null only when the flag is off and the caller
    // passed null. With the flag on, a null map becomes one holding only the handler header.
    val customHeadersNotNull: MutableMap<String, String>? =
        if (shouldHandlingContentDataError) {
            (customHeaders?.toMutableMap()
                ?: mutableMapOf<String, String>()).apply {
                put("LOADING_DATA_HANDLER", "1")
            }
        } else customHeaders?.toMutableMap()

    // The decoded value is returned out of `withPermit` and emitted later, outside the permit.
    val data: T = BaseAPI.requestSemaphore.withPermit {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        val result = request(
            endpoint,
            body,
            dataPart,
            parameters,
            customHeadersNotNull,
            method ?: Method.Get,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead,
        )

        // Any status below 200 or from 400 up is logged through `logError` before the `ApiError`
        // is thrown.
        if (result.statusCode !in 200..399) {
            logError(tag, requestId, result)
            throw ApiError(
                result.error ?: "unKnownError",
                result.statusCode
            )
        }

        // Raw bytes and the empty default response skip JSON decoding and caching.
        when (T::class) {
            ByteArray::class -> result.bodyByteArray as T
            DefaultResponse::class -> DefaultResponse as T
            else -> try {

                // Decoding uses `defaultSerializer` with `T` inferred from the declared type. A
                // malformed body becomes `ApiError` 1001.
                val response: T = defaultSerializer.decodeFromString(result.bodyString)
                // The same GET default as the request applies here, so a null `method` still
                // allows caching.
                if (cacheId != null && (method ?: Method.Get) == Method.Get) {
                    LogHelper.print(tag, "$requestId save on cache response with type: $typeID id: $cacheId")
                    cache?.storeInCache(result.bodyString, typeID, cacheId)
                }
                response

            } catch (t: Throwable) {
                throw ApiError(
                    t.toString(),
                    1001,
                )
            }
        }
    }

    // On a cache hit the fresh network value is not emitted, and the request only refreshes the
    // stored entry.
    if (!hasBeenCached) collector.emit(value = data)
}

/**
 * This public variant returns a cold `Flow<PRSWalletCardUpdateResponse>` and manages the semaphore
 * by hand instead of with `withPermit`. `parameters` may be null and is passed to `buildUrl` and
 * `request` unchanged.
 */
fun requestWithFlowDefault(
    endPoint: Endpoint,
    parameters: List<String>?,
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
): Flow<PRSWalletCardUpdateResponse> = flow {

    val url = endPoint.buildUrl(parameters)

    var useCacheFound = false

    // The cache path needs all three conditions: `useCache`, a non-null `cacheId` and a non-null
    // `api.cache`. Otherwise it is skipped without logging.
    if (useCache) {
        cacheId?.let { cacheId ->
            api.cache?.let { cache ->

                var cacheResult: PRSWalletCardUpdateResponse? = null

                // cached entries are stored under "<url>_<cacheId>"
                val key = cache.getFromCache("${url}_$cacheId")

                key?.let {

                    // A cached string that fails to decode is logged and treated as a miss, so the
                    // network result is emitted later.
                    try {
                        cacheResult = defaultSerializer.decodeFromString<PRSWalletCardUpdateResponse>(it)
                    } catch (e: Exception) {
                        LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    }
                }

                cacheResult?.let { result ->
                    LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
                    useCacheFound = true
                    emit(result)
                }
            }
        }
    }

    var mutableCustomHeader =
        customHeaders?.let { it.toMutableMap() }

    // For example, with the flag on, `{"A":"b"}` becomes `{"A":"b","LOADING_DATA_HANDLER":"1"}`,
    // while a null or empty map becomes `{"LOADING_DATA_HANDLER":"1"}`.
    if (shouldHandlingContentDataError) {
        if (customHeaders == null || customHeaders.isEmpty()) {
            mutableCustomHeader = LinkedHashMap()
        }
        mutableCustomHeader?.put("LOADING_DATA_HANDLER", "1")
    }

    // The permit is acquired before the `try`, so the `finally` only releases a permit this call
    // actually holds.
    BaseAPI.requestSemaphore.acquire()

    // The `try` expression produces the decoded value or throws. Either way, the `finally` block
    // runs first.
    val result = try {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }
        val response =
            api.request(
                endPoint,
                body,
                dataPart,
                parameters,
                mutableCustomHeader,
                method,
                tag,
                requestId,
                authenticationEnabled,
                timeout,
                timeoutRead
            )

        // Both non-success branches log the response and throw `ApiError` with the server's error
        // text and status.
        when (response.statusCode) {
            in 200..399 -> {
                when (PRSWalletCardUpdateResponse::class) {
                    ByteArray::class -> response.bodyByteArray as PRSWalletCardUpdateResponse
                    DefaultResponse::class -> {
                        DefaultResponse as PRSWalletCardUpdateResponse
                    }

                    else -> {
                        try {
                            val mapper = api.mapper

                            val json = response.bodyString

                            val result = defaultSerializer.decodeFromString<PRSWalletCardUpdateResponse>(json)

                            // The cache entry is written under the URL rebuilt from the same
                            // endpoint and parameters used for the lookup.
                            if (cacheId != null && method == Method.Get) {
                                val methodName = endPoint.buildUrl(parameters)

                                LogHelper.print(tag, "$requestId save on cache response with type: $methodName id: $cacheId", null)
                                api.cache?.storeInCache(
                                    response.bodyString,
                                    methodName,
                                    cacheId
                                )
                            }

                            result
                        } catch (e: Throwable) {
                            throw ApiError(e.toString(), 1001)
                        }
                    }
                }
            }

            in 400..403 -> {
                api.logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }

            else -> {
                api.logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }
        }
    } finally {
        // Releasing here covers the cookie failure, HTTP errors and decoding errors alike.
        BaseAPI.requestSemaphore.release()
    }

    // The fresh result is suppressed when a cached value was already emitted.
    if(!useCacheFound)
        emit(result)
}

/**
 * This variant reads the cache as a raw string keyed by URL and `cacheId`, then decodes it with
 * `serializer<T>()`. A decoding failure is logged and treated as a miss.
 */
@Suppress("UNCHECKED_CAST")
private suspend inline fun <reified T : Any> FlowCollector<T>.requestWithFlowDefault(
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
    val url: String = endpoint.buildUrl(parameters)
    var fromCache = false

    if (useCache && cacheId != null) {
        val cache = api.cache
        if (cache != null) {
            // A missing entry and an undecodable entry both leave `obj` null, so the request
            // result is emitted later.
            val cachedJson: String? = cache.getFromCache("${url}_$cacheId")
            val obj: T? = if (cachedJson != null) {
                try {
                    defaultSerializer.decodeFromString(serializer<T>(), cachedJson)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
            } else {
                null
            }

            obj?.let {
                fromCache = true
                LogHelper.print(
                    tag,
                    "$requestId get response from cache with type: $url id: $cacheId",
                    null
                )
                emit(it)
            }
        }
    }

    var customHeadersCopy: MutableMap<String, String>? =
        customHeaders?.toMutableMap()

    if (shouldHandlingContentDataError) {
        if (customHeaders == null || customHeaders.isEmpty()) {
            customHeadersCopy = mutableMapOf()
        }

        customHeadersCopy?.let {
            it["LOADING_DATA_HANDLER"] = "1"
        }
    }

    // Requests are serialized through the shared semaphore; the result is emitted after the permit is released
    val response: T = BaseAPI.requestSemaphore.withPermit {
        // This runs while the permit is held, so cookie setup is never done by two of these
        // requests at the same time.
        val cookiesConfigured = CookieManager.shared().configureCookiesIfNeeded()

        if (!cookiesConfigured) throw ApiError.cookiesFailure

        val httpResponse = api.request(
            endpoint,
            body,
            dataPart,
            parameters,
            customHeadersCopy,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )

        // For integer codes this accepts the same 200 to 399 range as the other variants.
        if (httpResponse.statusCode < 200 || httpResponse.statusCode >= 400) {
            api.logError(tag, requestId, httpResponse)
            throw ApiError(
                httpResponse.error ?: "unKnownError",
                httpResponse.statusCode
            )
        }

        when (T::class) {
            ByteArray::class -> {
                httpResponse.bodyByteArray as T
            }

            DefaultResponse::class -> DefaultResponse as T
            else -> try {
                val model: T = defaultSerializer.decodeFromString(serializer<T>(), httpResponse.bodyString)
                // The arguments are named because `storeInCache` takes the body, the URL and the
                // id, and the order is easy to mix up.
                if (cacheId != null && method == Method.Get) {
                    val cacheUrl = endpoint.buildUrl(parameters)
                    LogHelper.print(
                        tag,
                        "$requestId save on cache response with type: $cacheUrl id: $cacheId",
                        null
                    )
                    api.cache?.storeInCache(
                        json = httpResponse.bodyString,
                        type = cacheUrl,
                        resId = cacheId
                    )
                }
                model
            } catch (e: Throwable) {
                throw ApiError(e.toString(), 1001)
            }
        }
    }

    // This emit runs after `withPermit` has returned, so the collector's work does not hold the
    // shared permit.
    if (fromCache.not()) {
        emit(response)
    }
}
