/*
 * Fetches one FacilityPassResponse through BaseAPI and emits it to a FlowCollector. If caching is
 * on, it first looks up a stored copy under the key "<url>_<cacheId>" and emits it. It still sends
 * the network request under the shared request semaphore, after the cookie setup. A successful
 * body is decoded, saved to the cache for GET calls, and emitted only when no cached copy was
 * sent. So each successful run emits exactly one value.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.FacilityPassResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart

@Suppress("LongParameterList", "TooGenericExceptionCaught")
internal class GetPassFacilityRequest(
    private val endpoint: Endpoint,
    private val parameters: List<Any?>,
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
    private val timeoutRead: Int,
) {
    @Suppress("LongMethod", "ComplexMethod", "ThrowsCount")
    suspend operator fun invoke(emitter: FlowCollector<FacilityPassResponse>) {
        val url = endpoint.buildUrl(parameters)

        // Check if the response is available in the cache
        var didRespondFromCache = false
        // A read needs all three conditions. For example, url "U" with cacheId "7" reads key
        // "U_7", the same key the store step builds below.
        if (useCache && cacheId != null && api.cache != null) {
            val json = api.cache?.getFromCache("${url}_$cacheId")

            val cachedObject: FacilityPassResponse? = json?.let { jsonString ->
                try {
                    // If the stored JSON no longer decodes, the error is logged and treated as a
                    // miss, so the request below runs and its result is emitted.
                    defaultSerializer.decodeFromString(FacilityPassResponse.serializer(), jsonString)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
            }

            cachedObject?.let {
                // A cache hit does not end the call. The request still runs and refreshes the
                // cache, and this flag only stops the fresh value from being emitted a second
                // time.
                didRespondFromCache = true
                val cacheMessage = "$requestId get response from cache with type: $url id: $cacheId"
                LogHelper.print(
                    tag = tag,
                    message = cacheMessage,
                )
                emitter.emit(it)
            }
        }

        // This local shadows the constructor property. Copying it into a mutable map lets the
        // header be added without changing the caller's map.
        var customHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()

        if (shouldHandlingContentDataError) {
            if (customHeaders == null || customHeaders.isEmpty()) {
                customHeaders = mutableMapOf<String, String>()
            }
            // When shouldHandlingContentDataError is set, this header is added to a copy of the
            // caller's headers, or to a new map if there were none.
            customHeaders["LOADING_DATA_HANDLER"] = "1"
        }

        // Hold a permit of the request semaphore while the request runs
        val resp = BaseAPI.requestSemaphore.withPermit {
            // Ensure the cookie configuration is set before making the request
            val shouldProceed = CookieManager.shared().configureCookiesIfNeeded()
            // Throwing here skips the request. withPermit releases the permit when an exception
            // leaves its block, so a cookie failure does not hold a slot.
            if (!shouldProceed) {
                throw ApiError.cookiesFailure
            }

            // Make the request and handle the response
            val response =
                api.request(
                    endpoint = endpoint,
                    body = body,
                    dataPart = dataPart,
                    parameters = parameters,
                    customHeaders = customHeaders,
                    method = method,
                    tag = tag,
                    requestId = requestId,
                    authenticationEnabled = authenticationEnabled,
                    timeout = timeout,
                    timeoutRead = timeoutRead,
                )

            // Check if the response is successful
            when (response.statusCode) {
                in 200 until 400 ->
                    // Raw and empty response types are passed through without decoding
                    when (FacilityPassResponse::class) {
                        ByteArray::class ->
                            response.bodyByteArray as FacilityPassResponse

                        DefaultResponse::class ->
                            DefaultResponse as FacilityPassResponse

                        else ->
                            try {
                                // Any status from 200 to 399 counts as success here, including
                                // redirects, and its body is decoded as FacilityPassResponse.
                                val responseString = response.bodyString
                                val json = defaultSerializer
                                // Decode the response string into a FacilityPassResponse
                                val obj = json.decodeFromString(
                                    FacilityPassResponse.serializer(), responseString
                                )

                                // Store in cache if caching is enabled
                                if (cacheId != null && method == Method.Get) {
                                    // The URL is built again from the same parameters, which gives
                                    // the same "<url>_<cacheId>" key that the read step used.
                                    val parsedUrl = endpoint.buildUrl(parameters)
                                    val message =
                                        "$requestId save on cache response with type: $parsedUrl id: $cacheId"
                                    LogHelper.print(
                                        tag = tag,
                                        message = message,
                                    )
                                    api.cache?.storeInCache(
                                        json = response.bodyString,
                                        type = parsedUrl,
                                        resId = cacheId,
                                    )
                                }
                                obj
                            } catch (e: Throwable) {
                                // This wraps every failure in ApiError code 1001, whether from
                                // decoding or from storeInCache, so a cache write error also fails
                                // the call.
                                throw ApiError("$e", 1001)
                            }
                    }

                else -> {
                    // Other statuses are logged, then thrown with the server's status code.
                    // "unKnownError" is used when the response has no error text.
                    api.logError(tag, requestId, response)
                    throw ApiError(
                        message = response.error ?: "unKnownError",
                        statusCode = response.statusCode,
                    )
                }
            }
        }

        // Emit the response to the FlowCollector
        if (!didRespondFromCache) {
            // After a cache hit, the collector keeps only the cached value, even though resp is
            // newer.
            emitter.emit(value = resp)
        }
    }
}
