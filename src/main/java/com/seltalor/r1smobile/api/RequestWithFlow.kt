/*
 * Fetches an endpoint and passes the result to a coroutine Flow, delivering a cached copy first
 * when one can be decoded. Each overload builds the URL from the endpoint and parameters and
 * checks the cache only when useCache and cacheId are both set. It then adds the
 * LOADING_DATA_HANDLER header if asked and takes a permit from BaseAPI.requestSemaphore. Under
 * that permit it checks cookies through CookieManager, sends the request through the api's request
 * method, and turns a status outside 200-399 or a decoding failure into ApiError. A successful GET
 * with a cacheId writes the raw body back to the cache. The network result is emitted only when
 * nothing came from the cache, so each call emits at most one value; the overloads differ in
 * result type, in whether they return a cold Flow or emit into a given collector, and in how they
 * decode.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.AccountTokenResponse
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.StringUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.decodeFromString
import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.HttpResponse
import com.seltalor.r1smobile.api.base.defaultSerializer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.serializer
import com.seltalor.r1smobile.api.mapper.Mapper
import java.util.LinkedHashMap
import com.seltalor.r1smobile.model.PRSCheckoutResponse
import com.seltalor.r1smobile.model.WeldaNexDto
import kotlin.reflect.KClass
import kotlinx.serialization.builtins.ListSerializer
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.GetPermitResponse

/**
 * Emits into the collector it is given instead of building a Flow, so it runs at once in the
 * caller's coroutine. The result type is fixed to AccountTokenResponse, and the JvmName keeps its
 * JVM signature apart from the other overloads.
 */
@JvmName("requestWithFlowForm31")
suspend fun BaseAPI.requestWithFlow(
    flow: FlowCollector<AccountTokenResponse?>,
    endpoint: Endpoint,
    parameters: List<Any>,
    useCache: Boolean,
    cacheId: String?,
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
    // Set only after a cached value has actually been emitted. Later it suppresses the network
    // emission, so the collector never gets a second value from one call.
    var isResponseFromCache = false
    // Used for the cache lookup and its log line; the save path further down rebuilds the same
    // string from the same endpoint and parameters.
    val endPointId: String = endpoint.buildUrl(parameters)

    // Cache section
    if (useCache && cacheId != null) {
        // A null cache on the api skips the lookup, as do useCache false or a null cacheId. The
        // code then goes straight to the network.
        cache?.let { existingCache ->
            // Looks up the cached body stored under the endpoint and cache id
            val uniqueId = StringUtils.readFromCache(endPointId, "_", cacheId, existingCache)
            // A cached body that no longer matches the model is logged and treated as a miss
            // instead of failing the flow.
            val response = try {
                uniqueId?.let {
                    getDefaultSerializer().decodeFromString<AccountTokenResponse?>(it)
                }
            } catch (e: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                null
            }
            // A null here, whether from a missing entry or a failed parse, falls through to the
            // network request as the only source of data.
            if (response != null) {
                isResponseFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $endPointId id: $cacheId", null)
                // The cached value reaches the collector before any network work starts. The
                // request below still runs, so a GET can refresh the stored body.
                flow.emit(response)
            }
        }
    }

    // Add the data handler header when content data errors should be handled
    var finalHeaders: MutableMap<String, String>? = customHeaders?.let { it: Map<String, String> -> it.toMutableMap() }
    // The header goes into a copy, so the caller's map is left unchanged. Example: customHeaders
    // {"X":"y"} gives {"X":"y","LOADING_DATA_HANDLER":"1"}, and null or empty gives
    // {"LOADING_DATA_HANDLER":"1"}.
    if (shouldHandlingContentDataError) {
        finalHeaders = when {
            // A null customHeaders leaves finalHeaders null, so a fresh map replaces it here;
            // otherwise the copy made above is kept.
            customHeaders.isNullOrEmpty() -> mutableMapOf()
            else -> finalHeaders
        }
        // When shouldHandlingContentDataError is false, the headers go out exactly as passed,
        // which may be null.
        finalHeaders?.set("LOADING_DATA_HANDLER", "1")
    }

    // Make request under the shared request semaphore
    val mappedResponse = BaseAPI.requestSemaphore.withPermit {
        // A false result stops the call with ApiError.cookiesFailure before any network request is
        // sent.
        if (CookieManager.shared().configureCookiesIfNeeded()) {
            val response = request(
                endpoint,
                body,
                dataPart,
                parameters,
                finalHeaders,
                method,
                tag,
                requestId,
                authenticationEnabled,
                timeout,
                timeoutRead
            )

            // The range is inclusive, so 200 through 399 count as success and a 304 body is
            // decoded too. Anything below 200 or from 400 up takes the else branch.
            if (response.statusCode in 200..399) {
                // The decode and the cache write both sit in this try. A failure in either one
                // surfaces as ApiError with code 1001 and the throwable's text.
                try {
                    val answer = response.bodyString
                    val decodedResponse = getDefaultSerializer().decodeFromString<AccountTokenResponse?>(answer)

                    // Save data to cache if it's necessary
                    if (cacheId != null && method == Method.Get) {
                        val path: String = endpoint.buildUrl(parameters)
                        LogHelper.print(tag, "$requestId save on cache response with type: $path id: $cacheId", null)
                        // The raw body string is stored, not the decoded object, which is why the
                        // cache read above has to decode it again.
                        cache?.storeInCache(response.bodyString, path, cacheId)
                    }

                    decodedResponse
                } catch (throwable: Throwable) {
                    throw ApiError(throwable.toString(), 1001)
                }
            } else {
                // The failure is logged before the throw. The message falls back to the literal
                // unKnownError and the HTTP status becomes the error code, so a 404 gives
                // ApiError(message, 404).
                logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }
        } else {
            // Thrown inside withPermit, so the permit is still released.
            throw ApiError.cookiesFailure
        }
    }

    // Emit only when no cached response was emitted
    if (!isResponseFromCache) {
        // This runs after the permit has been returned, so a slow collector does not block other
        // requests. If the network call throws after a cached emission, the exception still
        // propagates to the caller.
        flow.emit(mappedResponse)
    }
}

/**
 * Cold Flow variant: nothing runs until the Flow is collected, and each collection repeats the
 * cache lookup and the request. Because T is reified, the serializer and the
 * ByteArray/DefaultResponse dispatch are resolved at each call site.
 */
@JvmName("requestWithFlowForm140")
internal inline fun <reified T : Any> BaseAPI.requestWithFlow(
    endpoint: Endpoint,
    parameters: List<Any>,
    useCache: Boolean,
    cacheId: String?,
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
): Flow<T?> = flow {
    val fullUrl = endpoint.buildUrl(parameters)
    var isResultEmittedFromCache = false

    // Check cache first
    if (useCache && cacheId != null && cache != null) {
        // The key is the built URL, an underscore and the cacheId; url .../orders with cacheId 7
        // gives .../orders_7. The !! relies on the null check in the condition just above.
        val cachedJson = cache!!.getFromCache(fullUrl + "_" + cacheId)
        if (cachedJson != null) {
            val cachedObject: T? = try {
                // serializer<T?>() accepts a literal null in the cached JSON. A decoded null is
                // not emitted and the call falls through to the network.
                defaultSerializer.decodeFromString(serializer<T?>(), cachedJson)
            } catch (e: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                null
            }
            cachedObject?.let {
                isResultEmittedFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $fullUrl id: ${cacheId}", null)
                emit(it)
            }
        }
    }

    // Setup headers for loading data handling
    var headersToSend: MutableMap<String, String>? = customHeaders?.toMutableMap()
    // Same header rule as the other overloads: a null or empty input becomes a fresh map, and the
    // marker header is added only when this flag is set.
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            headersToSend = mutableMapOf()
        }
        headersToSend?.put("LOADING_DATA_HANDLER", "1")
    }

    // Acquire request semaphore
    BaseAPI.requestSemaphore.acquire()

    // The acquire just above pairs with the release in finally. Every way out of this try,
    // including a thrown ApiError, gives the permit back.
    val result: T? = try {
        // Ensure cookies
        val cookiesEnabled = CookieManager.shared().configureCookiesIfNeeded()
        // The cookie check happens while the permit is held, so it is serialized along with the
        // request itself.
        if (!cookiesEnabled) {
            throw ApiError.cookiesFailure
        }

        // Do the request
        val baseHttpResponse: HttpResponse = request(
            endpoint,
            body,
            dataPart,
            parameters,
            headersToSend,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )

        // Validate status code
        if (baseHttpResponse.statusCode < 200 || baseHttpResponse.statusCode >= 400) {
            // A status below 200 or from 400 up is logged, then thrown with its status as the
            // error code.
            logError(tag, requestId, baseHttpResponse)
            throw ApiError(
                baseHttpResponse.error ?: "unKnownError",
                baseHttpResponse.statusCode
            )
        }

        // Decode response depending on type T
        when (T::class) {
            // If T is ByteArray then cast bytes
            ByteArray::class -> (baseHttpResponse.bodyByteArray as T?)
            // If T is DefaultResponse then just use it as is
            DefaultResponse::class -> (DefaultResponse as T)
            else -> try {
                // Generic JSON decoding path
                val decoded: T? = defaultSerializer.decodeFromString(
                    serializer<T?>(),
                    baseHttpResponse.bodyString
                )
                // store on cache if needed, only for GET requests
                if (cacheId != null && method == Method.Get) {
                    // ByteArray and DefaultResponse results never reach this branch, so those
                    // types are never cached; only JSON-decoded values write the body back.
                    val resultPath = endpoint.buildUrl(parameters)
                    LogHelper.print(tag, "$requestId save on cache response with type: $resultPath id: $cacheId", null)
                    cache?.storeInCache(baseHttpResponse.bodyString, resultPath, cacheId)
                }
                // A decoded null is a valid result here, because the serializer was built for T?.
                decoded
            } catch (t: Throwable) {
                // Convert any decoding issue into an ApiError
                throw ApiError(t.toString(), 1001)
            }
        }
    } finally {
        // Release semaphore whether the request succeeded or failed
        BaseAPI.requestSemaphore.release()
    }

    // emit decoded result if not already emitted from cache
    if (!isResultEmittedFromCache) {
        // The emitted value can be null when the body decoded to null, and that null is emitted as
        // is.
        emit(result)
    }
}

/**
 * Extension on FlowCollector, so emit goes straight to the caller's collector, and the api is
 * passed in explicitly. Parameters may contain null entries.
 */
@JvmName("requestWithFlowForm261")
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
internal suspend inline fun <reified T: Any> FlowCollector<T>.requestWithFlow(endpoint: Endpoint,
                                                                              parameters: List<Any?>,
                                                                              useCache: Boolean,
                                                                              cacheId: String?,
                                                                              api: BaseAPI,
                                                                              customHeaders: MutableMap<String, String>?,
                                                                              shouldHandlingContentDataError: Boolean,
                                                                              tag: String,
                                                                              requestId: String,
                                                                              body: String?,
                                                                              dataPart: DataPart?,
                                                                              method: Method,
                                                                              authenticationEnabled: Boolean,
                                                                              timeout: Int,
                                                                              timeoutRead: Int) {
    val urlString = endpoint.buildUrl(parameters)
    var responseReturnedFromCache = false
    if (useCache && cacheId != null) {
        // This reified lookup returns an already typed value; only a non-null result counts as a
        // hit and stops the network emission.
        val cacheResponse = api.cache?.getFromCache<T>("${urlString}_${cacheId}")
        if (cacheResponse != null) {
            responseReturnedFromCache = true
            LogHelper.print(tag, "$requestId get response from cache with type: ${urlString} id: ${cacheId}", null)
            emit(cacheResponse)
        }
    }

    // Copying keeps the mutable map the caller passed free of the added header.
    var newCustomHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()

    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            newCustomHeaders = mutableMapOf()
        }
        newCustomHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // Requests are serialized through the shared semaphore; it is released before emitting.
    BaseAPI.requestSemaphore.acquire()
    val response =
            try {
                val cookiesConfigured = CookieManager.shared().configureCookiesIfNeeded()
                if (!cookiesConfigured) {
                    throw ApiError.cookiesFailure
                }

                // newCustomHeaders?.let { parameters } ?: parameters gives parameters on both
                // paths, so the original list is what request receives.
                val response = api.request(endpoint, body, dataPart, newCustomHeaders?.let { parameters } ?: parameters,
                        newCustomHeaders, method, tag = tag, requestId, authenticationEnabled,
                        timeout, timeoutRead)

                // until 400 excludes 400, so this is the same 200-399 success window as the other
                // overloads.
                if (response.statusCode in 200 until 400) {
                    when (T::class) {
                        ByteArray::class -> response.bodyByteArray as T
                        DefaultResponse::class -> DefaultResponse as T
                        else -> try {
                            val result = defaultSerializer.decodeFromString<T>(response.bodyString)
                            if (cacheId != null && method == Method.Get) {
                                val cacheUrlString = endpoint.buildUrl(parameters)
                                LogHelper.print(tag,
                                        "$requestId save on cache response with type: $cacheUrlString id: $cacheId", null)
                                api.cache?.storeInCache(response.bodyString, cacheUrlString, cacheId)
                            }
                            result
                        } catch (error: Throwable) {
                            throw ApiError(error.toString(), 1001)
                        }
                    }
                } else if (response.statusCode in 400 until 404) {
                    // This 400-403 branch and the else branch below log and throw the same
                    // ApiError, so a 401 and a 500 differ only in the code they carry.
                    api.logError(tag = tag, requestId = requestId, response = response)
                    val errorMessage = response.error ?: "unKnownError"
                    throw ApiError(errorMessage, response.statusCode)
                } else {
                    api.logError(tag = tag, requestId = requestId, response = response)
                    val errorMessage = response.error ?: "unKnownError"
                    throw ApiError(errorMessage, response.statusCode)
                }
            } finally {
                // Released before emit below, so downstream collection runs without the permit.
                BaseAPI.requestSemaphore.release()
            }

    if (!responseReturnedFromCache) {
        // Suppressed after a cache hit; the request above still ran and may have refreshed the
        // stored body.
        emit(response)
    }
}

/**
 * Public reified variant with defaults for cacheId, body and dataPart. The permit is handled by
 * withPermit here rather than by manual acquire and release.
 */
@JvmName("requestWithFlowForm361")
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
            // Keys join the URL and cacheId with an underscore, the same shape the cache write
            // produces from url and id.
            val cachedData = cache.getFromCache("${url}_$cacheId")
            if (cachedData != null) {
                // Decode failures become null here, so an outdated cached body never stops the
                // network request.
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
        if (customHeaders.isNullOrEmpty()) {
            // LinkedHashMap keeps insertion order, like the map mutableMapOf builds.
            tempHeaders = LinkedHashMap()
        }
        tempHeaders?.put("LOADING_DATA_HANDLER", "1")
    }
    // The permit is released before the parsed result is emitted
    val res: T = BaseAPI.requestSemaphore.withPermit {
        val cookieManager = CookieManager.shared()
        val cookieReady = cookieManager.configureCookiesIfNeeded()
        if (!cookieReady) {
            throw ApiError.cookiesFailure
        }

        // Runs under the permit after the cookie check has passed.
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

        // A status of 199 or of 400 both land here and throw, carrying that status as the error
        // code.
        if (response.statusCode < 200 || response.statusCode >= 400) {
            api.logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }

        when (T::class) {
            ByteArray::class -> response.bodyByteArray as T
            DefaultResponse::class -> DefaultResponse as T
            else -> {
                // runCatching covers the decode and the cache write, so a failure in either turns
                // into ApiError 1001 through getOrElse.
                runCatching {
                    val mapper: Mapper = api.mapper
                    val parsed: T = defaultSerializer.decodeFromString<T>(response.bodyString)
                    // The nested checks write the cache only for a GET that has a cacheId; other
                    // methods skip it even with an id.
                    if (cacheId != null) {
                        if (method == Method.Get) {
                            val id = endpoint.buildUrl(parameters)
                            LogHelper.print(
                                tag,
                                "$requestId save on cache response with type: $id id: $cacheId",
                                null
                            )
                            // The decoded value is not what gets stored: the raw response body is
                            // written under the built URL and cacheId.
                            api.cache?.storeInCache(response.bodyString, "$id", cacheId)
                        }
                    }
                    parsed
                }.getOrElse {
                    throw ApiError(it.toString(), 1001)
                }
            }
        }
    }
    if (!isResponseFromCache) {
        // Emitted only when no cached value went out earlier in this call.
        emit(res)
    }
}

/**
 * Extension on BaseAPI that takes a collector. Most arguments have defaults, including 10000 for
 * both timeouts, and a null parameters list is passed unchanged to buildUrl and request.
 */
@JvmName("requestWithFlowForm489")
suspend inline fun <reified T : Any> BaseAPI.requestWithFlow(
    flowCollector: FlowCollector<T>,
    endpoint: Endpoint,
    parameters: List<Any?>? = null,
    useCache: Boolean = false,
    cacheId: String? = null,
    customHeaders: Map<String, String>? = null,
    shouldHandlingContentDataError: Boolean = false,
    tag: String,
    requestId: String,
    body: String? = null,
    dataPart: DataPart? = null,
    method: Method,
    authenticationEnabled: Boolean = false,
    timeout: Int = 10000,
    timeoutRead: Int = 10000
) {
    // build the endpoint url
    val urlString = endpoint.buildUrl(parameters)
    // Flips to true only when the typed cache read returns a non-null value.
    var hasEmittedFromCache = false
    // try to get from cache first if caching is enabled
    if (useCache && cacheId != null) {
        // This lookup passes the URL and cacheId to the cache separately instead of joining them
        // into one key here.
        cache?.let { cache ->
            // build cache key and try to retrieve from cache
            val decoded: T? = cache.getFromCache<T>(urlString, cacheId)
            // if cached data is available, use it immediately
            if (decoded != null) {
                hasEmittedFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $urlString id: $cacheId", null)
                flowCollector.emit(decoded)
            }
        }
    }

    // web request to get the latest data
    var headers = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            headers = mutableMapOf()
        }
        headers?.set("LOADING_DATA_HANDLER", "1")
    }
    // The permit covers the cookie check, the request and the decode; the emit at the end runs
    // after withPermit has returned.
    val serverResponse = BaseAPI.requestSemaphore.withPermit {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }
        val httpResponse = request(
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
        // parse the response based on success/failure returned
        if (httpResponse.statusCode in 200..399) {
            // success
            val decoded = when (T::class) {
                // Raw bytes are returned without any JSON step and are never cached.
                ByteArray::class -> httpResponse.bodyByteArray as T
                // The DefaultResponse object itself is returned and the body is ignored, so
                // nothing is stored in the cache.
                DefaultResponse::class -> DefaultResponse as T
                else -> try {
                    // decode data to object model
                    val result = mapper.decodeFromString<T>(httpResponse.bodyString)
                    // save data to cache based on caching setting
                    if (cacheId != null && method == Method.Get) {
                        // The same URL as the lookup, rebuilt from endpoint and parameters, so
                        // reads and writes stay consistent.
                        val cacheUrl = endpoint.buildUrl(parameters)
                        LogHelper.print(tag, "$requestId save on cache response with type: $cacheUrl id: $cacheId", null)
                        // store the raw response from the server (not from cache)
                        cache?.storeInCache(httpResponse.bodyString, cacheUrl, cacheId)
                    }
                    result
                } catch (ex: Throwable) {
                    // decoding or caching error, convert to API error with the serialization error code
                    throw ApiError(ex.toString(), 1001)
                }
            }

            // Becomes the value of withPermit and, after release, the value that may be emitted.
            decoded
        } else {
            //  log http API error
            logError(tag, requestId, httpResponse)
            // failure, convert to API error and throw
            throw ApiError(
                httpResponse.error ?: "unKnownError",
                httpResponse.statusCode
            )
        }
    }
    // only send server response if no cache data was already emitted
    if (!hasEmittedFromCache) {
        // Skipped after a cache hit, so the fresh body is only stored, not delivered, on that
        // call.
        flowCollector.emit(serverResponse)
    }
}

/**
 * Fixed to PRSCheckoutResponse, and parameters is a nullable list of nullable strings.
 */
@JvmName("requestWithFlowForm597")
suspend fun FlowCollector<PRSCheckoutResponse>.requestWithFlow(
    endpoint: Endpoint,
    parameters: List<String?>?,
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
    timeoutRead: Int) {
    // typeId is the built URL; it feeds the cache lookup and both log lines.
    val typeId = endpoint.buildUrl(parameters)
    // A cached response is emitted first; the network result is then only emitted if nothing came from the cache.
    var didEmit = false
    if (useCache && cacheId != null) {
        // The let runs only for a non-null cached value, so a miss or a missing cache leaves
        // didEmit false.
        api.cache?.getFromCache<PRSCheckoutResponse>(typeId, cacheId)?.let { cache ->
            didEmit = true
            LogHelper.print(tag, "$requestId get response from cache with type: $typeId id: $cacheId", null)
            emit(cache)
        }
    }

    var headers = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // Whether or not the input was empty, the header is written into a map owned by this call.
        if (customHeaders.isNullOrEmpty()) headers = LinkedHashMap()
        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    val result = BaseAPI.requestSemaphore.withPermit {
        // The request is never sent when cookies cannot be set up; the permit is still released by
        // withPermit.
        if (!CookieManager.shared().configureCookiesIfNeeded()) throw ApiError.cookiesFailure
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

        // 200-399 decodes, while 400-403 and every other status log and throw identical ApiErrors
        // carrying the status code.
        when (response.statusCode) {
            in 200..399 -> {
                runCatching {
                    // also runs the cache write after a successful decode and still yields the
                    // decoded response. A failure in that write turns into ApiError 1001 through
                    // getOrElse.
                    api.mapper.decodeFromString<PRSCheckoutResponse>(response.bodyString).also {
                        if (cacheId != null && method == Method.Get) {
                            val type = endpoint.buildUrl(parameters)
                            LogHelper.print(tag, "$requestId save on cache response with type: $type id: $cacheId", null)
                            api.cache?.storeInCache(
                                response.bodyString,
                                type,
                                cacheId
                            )
                        }
                    }
                }.getOrElse {
                    throw ApiError(
                        it.toString(),
                        1001
                    )
                }
            }
            in 400..403 -> {
                // Logged before throwing, like the fallback branch below.
                api.logError(tag, requestId, response)
                throw ApiError(
                    response.error ?: "unKnownError",
                    response.statusCode
                )
            }
            else -> {
                api.logError(tag, requestId, response)
                throw ApiError(
                    response.error ?: "unKnownError",
                    response.statusCode
                )
            }
        }
    }

    if (!didEmit) {
        // The network result reaches the collector only on a cache miss.
        emit(result)
    }
}

/**
 * Top-level function returning a cold Flow of WeldaNexDto lists. It is not an extension, so the
 * api arrives as an argument.
 */
fun requestWithFlow(
    endpoint: Endpoint,
    parameters: List<Any?>?,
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
): Flow<List<WeldaNexDto>> = flow {

    // token is the built URL; together with cacheId it forms the cache key.
    val token = endpoint.buildUrl(parameters)

    var emittedFromCache = false

    // Returns the decoded cached list, or null when caching is off, no entry exists or parsing
    // fails. An empty JSON array decodes to an empty list, which is non-null and so still counts
    // as a hit.
    fun handleCache(): List<WeldaNexDto>? {
        if (!useCache || cacheId == null) return null

        val cached = api.cache?.getFromCache("${token}_$cacheId")

        return try {
            if (cached == null) {
                null
            } else {
                defaultSerializer.decodeFromString(
                    ListSerializer(WeldaNexDto.serializer()),
                    cached
                )
            }
        } catch (e: Exception) {
            LogHelper.print(
                "SerializationError",
                "Cache.getFromCache(obj) - $e"
            )
            null
        }
    }


    // A cached result is emitted at once; the network result then only refreshes the cache.
    handleCache()?.let {
        // Set before emit, so the network result is held back even if the cached list is empty.
        emittedFromCache = true

        LogHelper.print(
            tag,
            "$requestId get response from cache with type: $token id: $cacheId",
            null
        )

        emit(it)
    }


    var headers = customHeaders?.toMutableMap()

    if (shouldHandlingContentDataError) {
        // Checks the copy, not customHeaders. The copy is null or empty exactly when customHeaders
        // is, so the result matches the other overloads.
        if (headers.isNullOrEmpty()) {
            headers = mutableMapOf()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }


    // Requests are serialized through the shared semaphore.
    BaseAPI.requestSemaphore.acquire()
    // The permit is taken right before this try and given back in its finally, on success or on
    // any throw.
    val result: List<WeldaNexDto> = try {
        if (!CookieManager.shared().configureCookiesIfNeeded())
            throw ApiError.cookiesFailure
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


        // Statuses outside 200-399 are logged and thrown with the status as the error code.
        if (response.statusCode !in 200..399) {
            api.logError(tag, requestId = requestId, response = response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }


        // Raw bytes and the default response are passed through; anything else is decoded from JSON.
        val resultType: KClass<*> = List::class

        if (resultType == ByteArray::class) {
            response.bodyByteArray as List<WeldaNexDto>
        } else if (resultType == DefaultResponse::class) {
            DefaultResponse as List<WeldaNexDto>
        } else {
            try {
                // resultType is List::class, so control reaches this decode. The body must be a
                // JSON array of WeldaNexDto objects.
                val decoded = defaultSerializer.decodeFromString(
                    ListSerializer(WeldaNexDto.serializer()),
                    response.bodyString
                )

                if (cacheId != null && method == Method.Get) {
                    val token = endpoint.buildUrl(parameters)

                    LogHelper.print(
                        tag,
                        "$requestId save on cache response with type: $token id: $cacheId",
                        null
                    )

                    // The stored raw body decodes through handleCache on a later call with the
                    // same URL and cacheId.
                    api.cache?.storeInCache(response.bodyString, token, cacheId)
                }

                decoded
            } catch (t: Throwable) {
                throw ApiError(t.toString(), 1001)
            }
        }


    } finally {
        BaseAPI.requestSemaphore.release()
    }

    if (!emittedFromCache) {
        // Emitted after the permit is released and only when the cache supplied nothing.
        emit(result)
    }
}

/**
 * BaseAPI extension whose return type is inferred from the flow builder as a Flow of
 * ReservationBase lists.
 */
@JvmName("requestWithFlowForm851")
internal fun BaseAPI.requestWithFlow(
    endpoint: Endpoint,
    parameters: List<Any>,
    useCache: Boolean,
    cacheId: String?,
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
) = flow {
    val url = endpoint.buildUrl(parameters)
    var isCacheUsed = false

    if (useCache && cacheId != null) {
        // cachedText is null when there is no cache or no entry for the key, and the let below
        // then skips decoding.
        val cachedText = cache?.getFromCache("${url}_$cacheId")
        val cached : List<ReservationBase>? = cachedText?.let {
            try {
                getDefaultSerializer().decodeFromString<List<ReservationBase>>(it)
            } catch (e: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                null
            }
        }
        if (cached != null) {
            isCacheUsed = true
            LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
            emit(cached)
        }
    }

    var headers = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // After this line headers is non-null, which is why the next line can assign without a
        // safe call.
        if (headers.isNullOrEmpty()) headers = LinkedHashMap()
        headers["LOADING_DATA_HANDLER"] = "1"
    }

    // The semaphore is released before the result is emitted
    BaseAPI.requestSemaphore.acquire()
    // Wrapped in try/finally so the permit acquired just above is always returned.
    val decoded = try {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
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

        if (response.statusCode < 200 || response.statusCode >= 400) {
            logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }

        // Lists always go through JSON decoding here; this overload has no ByteArray or
        // DefaultResponse path.
        runCatching {
            val result = getDefaultSerializer().decodeFromString<List<ReservationBase>>(response.bodyString)

            if (cacheId != null && method == Method.Get) {
                val cacheKey = endpoint.buildUrl(parameters)
                LogHelper.print(tag, "$requestId save on cache response with type: $cacheKey id: $cacheId", null)
                cache?.storeInCache(response.bodyString, cacheKey, cacheId)
            }
            result
        }.getOrElse { throw ApiError(it.toString(), 1001) }
    } finally {
        // Runs on success and on every ApiError thrown above.
        BaseAPI.requestSemaphore.release()
    }

    if (!isCacheUsed) {
        // Emitted only on a cache miss; after a hit the request only refreshes the stored body for
        // a GET.
        emit(decoded)
    }
}

/**
 * Returns a cold Flow of GetPermitResponse. dataPart is non-nullable in this overload, so every
 * call must supply one.
 */
@JvmName("requestWithFlowForm949")
fun BaseAPI.requestWithFlow(
    endpoint: Endpoint,
    parameters: List<Any?>,
    useCache: Boolean,
    cacheId: String?,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String?,
    dataPart: DataPart,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
): Flow<GetPermitResponse> = flow {

    val url = endpoint.buildUrl(parameters)

    var emittedFromCache = false

    if (useCache && cacheId != null) {
        // Inside the flow builder this refers to the FlowCollector, so the labelled this is needed
        // to reach the BaseAPI cache.
        val cache = this@requestWithFlow.cache
        if (cache != null) {
            val cacheData = cache.getFromCache("${url}_$cacheId")

            val cacheObject: GetPermitResponse? = cacheData?.let { json ->
                try {
                    // The explicit serializer decodes without a reified type; a parse error is
                    // logged and read as a miss.
                    defaultSerializer.decodeFromString(GetPermitResponse.serializer(), json)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
            }

            if (cacheObject != null) {
                emittedFromCache = true

                LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)

                emit(cacheObject)
            }
        }
    }

    var headers = customHeaders?.toMutableMap()

    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            headers = mutableMapOf()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    // The permit is held from the cookie check through the decode and cache write, and released
    // before the emit below.
    val apiResult = BaseAPI.requestSemaphore.withPermit {

        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        val requestResult = request(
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

        // !in 200..399 rejects both below 200 and from 400 up, like the range checks in the other
        // overloads.
        if (requestResult.statusCode !in 200..399) {
            logError(tag, requestId, requestResult)
            throw ApiError(requestResult.error ?: "unKnownError", requestResult.statusCode)
        }

        try {

            // A body that does not match GetPermitResponse throws here, and the catch turns it
            // into ApiError 1001.
            val decoded = defaultSerializer
                .decodeFromString(
                    GetPermitResponse.serializer(),
                    requestResult.bodyString
                )

            // Only a GET with a cacheId is cached, and only after the decode has succeeded.
            if (cacheId != null && method == Method.Get) {

                val builtUrl = endpoint.buildUrl(parameters)

                LogHelper.print(tag, "$requestId save on cache response with type: $builtUrl id: $cacheId", null)

                cache?.storeInCache(requestResult.bodyString, builtUrl, cacheId)
            }

            decoded
        } catch (t: Throwable) {
            throw ApiError(t.toString(), 1001)
        }
    }
    // A cached response was already emitted; the network result only refreshes the cache.
    if (!emittedFromCache) {
        // Runs outside the permit, so downstream handling does not block queued requests.
        emit(apiResult)
    }
}
