/*
 * Builds a cold Flow that yields a permit lottery response for an endpoint, optionally serving a
 * cached copy first. The cache lookup key is the built URL plus "_" plus cacheId; a hit that
 * decodes is emitted at once and blocks the later network emission, but the request still runs.
 * Network calls run inside the shared BaseAPI request semaphore after cookies are configured.
 * Status codes then map either to a decoded response (cached again for GET) or to a thrown
 * ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.HttpResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.PermitLotteryResponse
import com.seltalor.r1smobile.utilities.LogHelper
import com.github.kittinunf.fuel.core.DataPart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.decodeFromString
import kotlin.reflect.KClass

inline fun BaseAPI.permitLotteriesFlow(
  endpoint: Endpoint,
parameters: List<Any> ,
useCache: Boolean,
cacheId: String?,
customHeaders :MutableMap<String, String>?,
shouldHandlingContentDataError: Boolean,
tag: String,
requestId: String,
body: String? = null,
dataPart: DataPart? = null,
method: Method,
authenticationEnabled: Boolean,
timeout:Int,
timeoutRead: Int
): Flow<PermitLotteryResponse> = flow {
    //    API Caching implementation
    val stringUrl = endpoint.buildUrl(parameters = parameters)
    // Set only after a cached item is emitted, so the collector never gets both a cached and a
    // network response.
    var isResponseFromCache = false
    if (useCache && cacheId != null) {
        val cacheHit = cache?.getFromCache(stringUrl + "_" + cacheId)
        if (cacheHit != null) {

            // A cache entry that fails to decode is logged and treated as a miss, so the network
            // result is emitted instead.
            val cachedResponse: PermitLotteryResponse? = try {
                defaultSerializer.decodeFromString<PermitLotteryResponse>(cacheHit)
            } catch (e: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - ${e}")
                null
            }

            if (cachedResponse != null) {
                isResponseFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $stringUrl id: $cacheId", null)
                emit(cachedResponse)
            }
        }
    }

    // toMutableMap copies the caller's map, so adding the handler header never changes
    // customHeaders.
    var headerWithContentDataHandler: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // A null customHeaders leaves the copy null, so a fresh map is needed before the flag
        // header can be added.
        if (customHeaders.isNullOrEmpty()) {
            headerWithContentDataHandler = mutableMapOf()
        }
        headerWithContentDataHandler?.put("LOADING_DATA_HANDLER", "1")
    }

    // withPermit caps concurrent requests across every caller sharing requestSemaphore and
    // releases the permit even when the block throws.
    val result: PermitLotteryResponse = BaseAPI.requestSemaphore.withPermit{
        // Cookie setup failure aborts before any request is sent, and the ApiError reaches the
        // collector.
        if(!CookieManager.shared().configureCookiesIfNeeded()){
            throw ApiError.cookiesFailure
        }

        val response: HttpResponse = this@permitLotteriesFlow.request(
            endpoint,
            body,
            dataPart,
            parameters,
            headerWithContentDataHandler,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead

        )

        // Both 2xx and 3xx count as success; every other code is logged and thrown with its status
        // code.
        when (response.statusCode) {

            // Success
            in 200..399 -> {
                val responseClass: KClass<*> = PermitLotteryResponse::class
                when (responseClass)  {
                    ByteArray::class -> {
                        @Suppress ("UNCHECKED_CAST")
                        response.bodyByteArray as PermitLotteryResponse
                    }
                    DefaultResponse::class -> {
                        @Suppress("UNCHECKED_CAST")
                        DefaultResponse as PermitLotteryResponse
                    }
                    else -> {
                        try {
                            val serializedResult = this@permitLotteriesFlow.mapper.decodeFromString<PermitLotteryResponse>(response.bodyString)
                            // Only GET responses with a cacheId are stored, and the raw body
                            // string is saved rather than the decoded object.
                            if (cacheId != null && method == Method.Get) {
                                val cacheKey = endpoint.buildUrl(parameters = parameters)
                                LogHelper.print(tag, requestId + " save on cache response with type: " + cacheKey + " id: " + cacheId, null)
                                this@permitLotteriesFlow.cache?.storeInCache(response.bodyString, cacheKey, cacheId)
                            }
                            serializedResult
                        } catch (e: Throwable) {
                            // Any decode or cache-store failure becomes ApiError code 1001, with
                            // the cause's text as the message.
                            throw ApiError(e.toString(), 1001)
                        }
                    }
                }
            }

            // Bad request
            in 400..403 -> {
                this@permitLotteriesFlow.logError(tag, requestId, response)
                // A response without error text falls back to "unKnownError".
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }

            else -> {
                this@permitLotteriesFlow.logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }
        }
    }

    // On a cache hit the collector receives only the cached item, and on a miss only this network
    // result.
    if (!isResponseFromCache)
        emit(result)
}
