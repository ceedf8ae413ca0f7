/*
 * Sends HTTP requests through Fuel and turns each response into a decoded object or an ApiError.
 * Every request starts from the CookieManager singleton: its cookies must be configured first, and
 * its cookie header is the base that the JSON content type and an optional bearer token are added
 * to. The status code decides the outcome: 200..399 is decoded by the mapper, and anything else is
 * logged and thrown. requestWithFlow wraps this in a cold Flow that may first emit a cached copy
 * and then the fresh result. Network calls made through the Flow share one semaphore across all
 * instances.
 */
package com.seltalor.r1smobile.api.base

import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.api.mapper.Mapper
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.DataPart
import com.github.kittinunf.fuel.core.Parameters
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.decodeFromString

open class BaseAPI(
    private val preferenceHelper: PreferenceHelper = PreferenceHelper(),
    open val cache: Cache? = null,
    val mapper: Mapper = Mapper()
) {

    // pre defined headers
    private fun buildHeaders(authenticationEnabled: Boolean): MutableMap<String, String> {
        // toMutableMap makes a new map, so headers added below do not touch the cookie manager's
        // own map.
        val headers = CookieManager.shared().getCookieHeader().toMutableMap()
        headers["Content-Type"] = "application/json; charset=UTF-8"

        //configure authentication if needed, the user token wins over the guest token
        if (authenticationEnabled) {
            val accessToken = preferenceHelper.getAccessToken()
            val guestAccessToken = preferenceHelper.getGuestAccessToken()
            if (accessToken.isNotEmpty()) {
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }
            // An empty string counts as no token: with access "" and guest "g" the header is
            // "Bearer g", and with both empty no Authorization header is sent.
            if (guestAccessToken.isNotEmpty()) {
                headers["Authorization"] = "Bearer $guestAccessToken"
            }
        }
        return headers
    }

    /**
     * A direct suspend call that returns the decoded value with no cache and no semaphore; unlike
     * requestWithFlow, authentication is off by default.
     */
    suspend inline fun <reified T> request(
        endpoint: Endpoint,
        body: String? = null,
        dataPart: DataPart? = null,
        parameters: Parameters? = null,
        cacheId: String? = null,
        customHeaders: Map<String, String>? = null,
        method: Method = Method.Get,
        tag: String? = null,
        requestId: String? = null,
        authenticationEnabled: Boolean = false,
        timeout: Int = DEFAULT_TIMEOUT,
        timeoutRead: Int = DEFAULT_TIMEOUT
    ): T {

        //configure cookies if needed
        if (!CookieManager.shared().configureCookiesIfNeeded())
            // The request is abandoned before any network call if cookies cannot be set up.
            throw ApiError.cookiesFailure

        // make request
        val response = request(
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

        // Redirect codes count as success here; any status outside 200..399 is thrown as an
        // ApiError, with UNKNOWN_ERROR when the response carries no error text.
        return when (response.statusCode) {

            // success
            in 200..399 -> mapper.getResponseObject(response)

            // client errors
            in 400..403 -> {
                logError(tag, requestId, response)
                throw ApiError(response.error ?: UNKNOWN_ERROR, response.statusCode)
            }

            // throw specific error
            else -> {
                logError(tag, requestId, response)
                throw ApiError(response.error ?: UNKNOWN_ERROR, response.statusCode)
            }
        }
    }

    /**
     * Emits up to two values: a cached copy when one decodes, then the network result. A collector
     * that takes only the first value gets the cached copy whenever it exists.
     */
    inline fun <reified T> requestWithFlow(
        endpoint: Endpoint,
        body: String? = null,
        dataPart: DataPart? = null,
        parameters: Parameters? = null,
        useCache: Boolean = false,
        cacheId: String? = null,
        customHeaders: Map<String, String>? = null,
        method: Method = Method.Get,
        tag: String? = null,
        requestId: String? = null,
        authenticationEnabled: Boolean = true,
        timeout: Int = DEFAULT_TIMEOUT,
        timeoutRead: Int = DEFAULT_TIMEOUT,
        shouldHandlingContentDataError: Boolean = false
    ): Flow<T> = flow {

        // The URL is built here only to form the cache lookup key.
        val url = endpoint.buildUrl(parameters)

        // emit cached data first
        if (useCache && cacheId != null) {
            // The key joins the URL and the cache id, so a URL ending in "/camp/7" with cacheId
            // "7" is looked up as ".../camp/7_7".
            val cachedValue = cache?.get(url + "_" + cacheId)
            if (cachedValue != null) {
                // A cached entry that no longer decodes as T is logged and skipped, and the
                // network request still runs.
                val cachedData = try {
                    defaultSerializer.decodeFromString<T>(cachedValue)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
                if (cachedData != null) emit(cachedData)
            }
        }

        // With customHeaders null and the flag set, the result is {LOADING_DATA_HANDLER: "1"};
        // with other headers given, the marker is added to a copy of them.
        var customHeadersForNoContent: MutableMap<String, String>? = customHeaders?.toMutableMap()
        if (shouldHandlingContentDataError) {
            if (customHeaders.isNullOrEmpty()) {
                customHeadersForNoContent = mutableMapOf()
            }
            customHeadersForNoContent?.put(LOADING_DATA_HANDLER, "1")
        }

        // The permit is held through the request and the decoding, so at most
        // MAX_CONCURRENT_REQUESTS Flow requests run at once. withPermit releases it even when an
        // ApiError is thrown.
        val data = requestSemaphore.withPermit {

            //configure cookies if needed
            if (!CookieManager.shared().configureCookiesIfNeeded())
                throw ApiError.cookiesFailure

            // make network request
            val response = request(
                endpoint,
                body,
                dataPart,
                parameters,
                customHeadersForNoContent,
                method,
                tag,
                requestId,
                authenticationEnabled,
                timeout,
                timeoutRead
            )

            when (response.statusCode) {

                in 200..399 -> {
                    val result = mapper.getResponseObject<T>(response)
                    // The raw body is cached only when caching was asked for, an id was given and
                    // decoding gave a non-null value.
                    if (useCache && cacheId != null && result != null) {
                        cache?.storeInCache(response.bodyString, endpoint.buildUrl(parameters), cacheId)
                    }
                    result
                }

                in 400..403 -> {
                    logError(tag, requestId, response)
                    throw ApiError(response.error ?: UNKNOWN_ERROR, response.statusCode)
                }

                else -> {
                    logError(tag, requestId, response)
                    throw ApiError(response.error ?: UNKNOWN_ERROR, response.statusCode)
                }
            }
        }

        // The fresh value is emitted only after the permit has been released.
        emit(data)
    }

    /** The same request, for callers that name the tag and the request id first; a body makes it a POST. */
    inline fun <reified T> requestWithFlow(
        tag: String,
        requestId: String,
        endpoint: Endpoint,
        body: String? = null,
        dataPart: DataPart? = null,
        parameters: Parameters? = null,
        useCache: Boolean = false,
        cacheId: String? = null,
        customHeaders: Map<String, String>? = null,
        method: Method = if (body != null) Method.Post else Method.Get,
        authenticationEnabled: Boolean = true,
        timeout: Int = DEFAULT_TIMEOUT,
        timeoutRead: Int = DEFAULT_TIMEOUT
    ): Flow<T> = requestWithFlow(endpoint, body, dataPart, parameters, useCache, cacheId, customHeaders, method, tag, requestId, authenticationEnabled, timeout, timeoutRead)

    /** The raw answer of a request named by its id, for callers that decode it themselves. */
    fun requestWithFlow(endpoint: Endpoint, requestId: String, body: String? = null, method: Method = Method.Get): Flow<String> =
        requestWithFlow<String>(endpoint, body = body, method = method, tag = requestId, requestId = requestId)

    /**
     * Decodes a JSON file from the app assets with the mapper, with no network call or cache.
     */
    inline fun <reified T> getLocalFile(path: String): Flow<T> = flow {
        val jsonString = readJsonFromAssets(path)
        emit(mapper.decodeFromString<T>(jsonString))
    }

    /**
     * Builds the full header set, picks the Fuel call for the method and blocks until the response
     * arrives. A null method is sent as GET.
     */
    fun request(
        endpoint: Endpoint,
        body: String? = null,
        dataPart: DataPart? = null,
        parameters: List<*>? = null,
        customHeaders: Map<String, String?>? = null,
        method: Method? = Method.Get,
        tag: String? = null,
        requestId: String? = null,
        authenticationEnabled: Boolean = true,
        timeout: Int,
        timeoutRead: Int
    ): HttpResponse {
        val headers = buildHeaders(authenticationEnabled)
        // Only Pair elements are kept, each key turned into a string: listOf("a" to 1, "x")
        // becomes [("a", 1)].
        val parameters: Parameters? = parameters?.filterIsInstance<Pair<*, *>>()?.map { it.first.toString() to it.second }

        // add custom headers
        customHeaders?.forEach { (name, value) -> if (value != null) headers[name] = value }
        // An upload is sent as multipart/form-data with the boundary Fuel sets; the JSON type would replace it.
        if (method == Method.Upload) headers.remove("Content-Type")

        // The endpoint object itself is handed to Fuel as the request path.
        val path = endpoint
        var builder = when (method ?: Method.Get) {
            Method.Post   -> Fuel.post(path, parameters)
            Method.Get    -> Fuel.get(path, parameters)
            Method.Put    -> Fuel.put(path, parameters)
            Method.Patch  -> Fuel.patch(path, parameters)
            Method.Delete -> Fuel.delete(path, parameters)
            Method.Upload -> Fuel.upload(path, parameters = parameters).addDataPart(dataPart)
        }
            .header(headers.toMap())
            .timeout(timeout)
            .timeoutRead(timeoutRead)

        builder = builder.setBody(body)

        // The Fuel result is turned into the app's HttpResponse, which carries statusCode, error
        // and bodyString.
        return builder.response().mapToHttResponse(mapper)
    }

    @PublishedApi
    internal fun readJsonFromAssets(fileName: String): String {
        try {
            val context = MyApplication.appContext
            val inputStream = context.assets.open(fileName)
            val bufferedReader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
            return bufferedReader.use { it.readText() }
        } catch (e: Exception) {
            // Any failure while opening or reading the asset becomes an ApiError with code -12.
            throw ApiError("File not found: $fileName, error: ${e.message}", -12)
        }
    }

    /**
     * A null value gives a null body, so the tag-first requestWithFlow overload then defaults to
     * GET.
     */
    inline fun <reified T> createBody(value: T?): String? {
        return if (value != null) {
            val serializedBody = mapper.encodeToString<T>(value)
            serializedBody
        } else {
            null
        }
    }

    /**
     * Logs the request id, status code, error and raw body together under the caller's tag.
     */
    fun logError(tag: String?, requestId: String?, response: HttpResponse) {
        LogHelper.print(
            tag,
            "Error: requestId:" + requestId +
                "\n statusCode: " + response.statusCode +
                "\n error: " + response.error +
                "\n response: " + response.bodyString,
            null
        )
    }

    companion object {
        /**
         * The semaphore in this companion object is shared by every BaseAPI subclass, so this
         * limit covers all APIs together.
         */
        private const val MAX_CONCURRENT_REQUESTS = 4
        const val UNKNOWN_ERROR = "unKnownError"
        /**
         * Header name sent with the value "1" when shouldHandlingContentDataError is set.
         */
        const val LOADING_DATA_HANDLER = "LOADING_DATA_HANDLER"
        /**
         * Used for both the connect and read timeouts, which Fuel takes in milliseconds, so 60
         * seconds each.
         */
        const val DEFAULT_TIMEOUT = 60_000
        val requestSemaphore = Semaphore(MAX_CONCURRENT_REQUESTS)
    }
}
