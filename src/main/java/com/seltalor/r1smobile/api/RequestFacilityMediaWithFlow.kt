/*
 * Emits a FacilityMediaResponse into the collecting flow, first from the cache when allowed, then
 * from a network request made while holding the shared BaseAPI semaphore. The network result is
 * emitted only when no cached value was emitted. Successful GET responses that have a cacheId are
 * written back to the cache. Error statuses, decode failures and failed cookie setup are thrown as
 * ApiError into the flow, even after a cached value was emitted.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.FacilityMediaResponse
import com.seltalor.r1smobile.utilities.LogHelper
import com.github.kittinunf.fuel.core.DataPart
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Requests media for a facility with a flow.
 */
@Suppress("LongParameterList")
suspend fun FlowCollector<FacilityMediaResponse>.requestFacilityMediaWithFlow(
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
    timeoutRead: Int,
) {
    // The built URL is the cache key; the lookup reads the entry stored under "key_cacheId".
    val key = endpoint.buildUrl(parameters)
    val isFetchedCache = Ref.BooleanRef()
    if (useCache && cacheId != null && api.cache != null) {
        val valueStr = api.cache!!.getFromCache(key + "_" + cacheId)
        // A cache entry that fails to deserialize is logged and treated as a miss, so the network
        // result is emitted later instead.
        val value: FacilityMediaResponse? = try {
            valueStr?.let { getDefaultSerializer().decodeFromString(FacilityMediaResponse.serializer(), it) }
        } catch (e: Exception) {
            LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
            null
        }

        // On a cache hit the request below still runs and can refresh the cache, but its result is
        // not emitted a second time.
        if (value != null) {
            isFetchedCache.element = true
            LogHelper.print(
                tag,
                "$requestId get response from cache with type: $key id: $cacheId",
                null,
            )
            emit(value)
        }
    }

    var headersToSend: MutableMap<String, String>? = customHeaders?.toMutableMap()
    // When error handling is requested, the LOADING_DATA_HANDLER header is set to "1", and a new
    // map is created if customHeaders is null or empty.
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            headersToSend = LinkedHashMap()
        }
        headersToSend?.put("LOADING_DATA_HANDLER", "1")
    }

    // The permit is taken before the try and released in its finally block, so a thrown ApiError
    // or a request failure cannot leak the permit.
    BaseAPI.requestSemaphore.acquire()

    val response = try {
        if (CookieManager.shared().configureCookiesIfNeeded()) {
            val res = api.request(
                endpoint,
                body,
                dataPart,
                parameters,
                headersToSend,
                method,
                tag,
                requestId,
                authenticationEnabled = authenticationEnabled,
                timeout = timeout,
                timeoutRead = timeoutRead,
            )
            // Statuses 200 to 399 count as success. Any other status is logged and thrown with its
            // status code, using "unKnownError" when res.error is null.
            when (res.statusCode) {
                in 200..399 -> {
                    when (FacilityMediaResponse::class) {
                        ByteArray::class -> {
                            res.bodyByteArray as FacilityMediaResponse
                        }
                        DefaultResponse::class -> {
                            DefaultResponse as FacilityMediaResponse
                        }
                        else -> try {
                            // Any decode failure, including a null body hitting the !! operator,
                            // becomes ApiError code 1001.
                            val r = api.mapper.decodeFromString<FacilityMediaResponse>(res.bodyString!!)
                            // Only GET results are cached, and the raw body string is stored
                            // rather than the decoded object.
                            if (cacheId != null && method == Method.Get) {
                                LogHelper.print(
                                    tag,
                                    "$requestId save on cache response with type: $key id: $cacheId",
                                    null,
                                )
                                api.cache?.storeInCache(res.bodyString!!, key, cacheId)
                            }
                            r
                        } catch (t: Throwable) {
                            throw ApiError(t.toString(), 1001)
                        }
                    }
                }
                else -> {
                    api.logError(tag, requestId, res)
                    throw ApiError(
                        res.error ?: "unKnownError",
                        res.statusCode,
                    )
                }
            }
        } else {
            // When cookie configuration fails, api.request is never called.
            throw ApiError.cookiesFailure
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }

    // Emitting after the finally block means a slow collector does not hold the semaphore permit.
    if (!isFetchedCache.element) {
        emit(response)
    }
}
