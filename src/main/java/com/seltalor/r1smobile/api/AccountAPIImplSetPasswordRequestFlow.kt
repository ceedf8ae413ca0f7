/*
 * Serves one request as a flow that may emit a cached value before contacting the network. A
 * cached entry is emitted first if one exists and decodes. The network request then still runs
 * under the shared request semaphore: cookies are configured, the response is checked by status
 * code and decoded, and successful GET bodies are stored back in the cache. The network result is
 * emitted only when no cached value was emitted, so collectors receive at most one value. Any
 * failure reaches the collector as an ApiError thrown into the flow.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.decodeFromString
import com.github.kittinunf.fuel.core.DataPart

internal suspend inline fun <reified T: Any> FlowCollector<T>.emitSetPasswordRequest(
    endpoint: Endpoint,
    parameters                   : List<String>,
    useCache                     : Boolean,
    cacheId                      : String?,
    api                          : BaseAPI,
    customHeaders                : Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag                          : String,
    requestId                    : String,
    body                         : String?,
    dataPart                     : DataPart?,
    method                       : Method,
    authenticationEnabled        : Boolean,
    timeout                      : Int,
    timeoutRead                  : Int
) {

    val tempUrl      = endpoint.buildUrl(parameters)
    var resultEmited = false

    //get cache if needed
    if (useCache && cacheId != null && api.cache != null) {
        // A cache entry that fails to decode is logged and treated as a miss, so the request falls
        // through to the network.
        val output = api.cache!!.getFromCache(tempUrl + "_" + cacheId)?.let {
            try {
                defaultSerializer.decodeFromString<T>(it)
            } catch (ex: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $ex")
                null
            }
        }

        if (output != null) {
            // Records that the collector already has a value, which suppresses the later network
            // emission.
            resultEmited = true
            LogHelper.print(tag, "$requestId get response from cache with type: $tempUrl id: $cacheId", null)
            emit(output)
        }

    }

    // Copies the caller's headers so that adding the flag below leaves the caller's map unchanged.
    var customHeader: MutableMap<String, String>? = customHeaders?.toMutableMap()

    if(shouldHandlingContentDataError) {

        if (customHeaders == null || customHeaders.isNullOrEmpty()) {
            // When no headers were given, this empty map lets the flag still be sent.
            customHeader = mutableMapOf()
        }

        customHeader?.put("LOADING_DATA_HANDLER", "1")

    }

    // The permit is held through the request and parsing; the result is emitted after it is released
    val output: T                    = BaseAPI.requestSemaphore.withPermit {

        // Cookie setup runs inside the permit, and a failure aborts before any HTTP call is made.
        val cookiesAreConfigured     = CookieManager.shared().configureCookiesIfNeeded()

        if(!cookiesAreConfigured) {
            throw ApiError.cookiesFailure
        }

        val httpResponse = api.request(endpoint, body, dataPart, parameters, customHeader, method, tag, requestId, authenticationEnabled, timeout, timeoutRead)

        // Statuses 200 to 399 count as success. Every other status is logged and thrown with the
        // server's error text, or the placeholder when none is present.
        when (httpResponse.statusCode) {

            in 200..399 -> {

                try {

                    // Raw bytes and DefaultResponse skip JSON decoding and are never written to
                    // the cache.
                    if (T::class == ByteArray::class) {

                        httpResponse.bodyByteArray as T

                    } else if (T::class == DefaultResponse::class) {

                        DefaultResponse as T

                    } else {

                        val mapperResp = api.mapper
                        val serializedResp = httpResponse.bodyString

                        val deserializedResp = defaultSerializer.decodeFromString<T>(serializedResp)

                        //save on cache
                        if (cacheId != null && method == Method.Get) {
                            val tempUrl = endpoint.buildUrl(parameters)
                            LogHelper.print(tag, "$requestId save on cache response with type: $tempUrl id: $cacheId", null)
                            api.cache?.storeInCache(httpResponse.bodyString , tempUrl, cacheId)
                        }

                        deserializedResp

                    }

                } catch (ex: Throwable) {
                    // Every failure while building the result, including decoding errors, is
                    // rewrapped as ApiError with code 1001, so callers only see its text.
                    throw ApiError(ex.toString(), 1001)
                }

            }

            in 400..403 -> {
                api.logError(tag, requestId, httpResponse)
                throw ApiError(httpResponse.error ?: "unKnownError", httpResponse.statusCode)
            }

            else -> {
                api.logError(tag, requestId, httpResponse)
                throw ApiError(httpResponse.error ?: "unKnownError", httpResponse.statusCode)
            }
        }

    }

    // After a cache hit, the fresh network result is still fetched and cached but is not emitted
    // here.
    if (!resultEmited) {
        emit(output)
    }

}
