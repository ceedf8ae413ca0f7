/*
 * Fetches a facility's monthly availability for a flow collector: a cached copy may be emitted
 * first, then a live request runs between acquire and release on the shared BaseAPI semaphore.
 * Cookie setup has to succeed before the request is sent. A cookie failure, a bad status or an
 * undecodable body is thrown as an ApiError to whoever collects the flow.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.FacilityMonthAvailabilityResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import com.github.kittinunf.fuel.core.DataPart
import kotlin.reflect.KClass

/**
 * Emits a cached [FacilityMonthAvailabilityResponse] when one is stored, then requests it while holding
 * [BaseAPI.requestSemaphore]. The fresh response is stored in the cache for GET requests and is emitted
 * only when nothing was emitted from the cache.
 */
suspend fun BaseAPI.requestFacilityMonthAvailability(
    collector: FlowCollector<FacilityMonthAvailabilityResponse>,
    endPoint: Endpoint,
    parameters: List<Any?>,
    returnCache: Boolean,
    cacheIdentifierKey: String?,
    extraHeaders: Map<String, String>?,
    shouldUseDataLoadingHandling: Boolean,
    tag: String,
    requestId: String,
    bodyString: String?,
    dataPart: DataPart?,
    method: Method,
    authCheckEnable: Boolean,
    connectionTimeout: Int,
    readTimeout: Int,
) {
    val cacheKey = endPoint.buildUrl(parameters)
    var hasActivityCache = false

    if (returnCache && cacheIdentifierKey != null) {
        val cachedString = this.cache?.getFromCache(cacheKey + "_" + cacheIdentifierKey)
        val stored = if (cachedString != null) {
            // A cached string that fails to decode is logged and treated as a miss, so the network
            // result is still emitted at the end.
            try {
                defaultSerializer.decodeFromString(FacilityMonthAvailabilityResponse.serializer(), cachedString)
            } catch (e: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                null
            }
        } else {
            null
        }
        if (stored != null) {
            hasActivityCache = true
            LogHelper.print(tag, "$requestId get response from cache with type: $cacheKey id: $cacheIdentifierKey", null)
            collector.emit(stored)
        }
    }

    // Copying with toMutableMap leaves the caller's map untouched when the loading header is
    // added.
    var httpHeader = extraHeaders?.toMutableMap()
    if (shouldUseDataLoadingHandling) {
        // A null or empty header map is replaced with a fresh one, so the header is always added
        // when loading handling is on.
        if (httpHeader.isNullOrEmpty()) httpHeader = mutableMapOf()
        httpHeader?.put("LOADING_DATA_HANDLER", "1")
    }
    // Acquire sits outside the try, so the finally block only releases a permit that was actually
    // taken, on success or on any thrown ApiError.
    BaseAPI.requestSemaphore.acquire()
    val result = try {
        val cookiesIsSet = CookieManager.shared().configureCookiesIfNeeded()
        if (cookiesIsSet) {
            val response = request(
                endPoint,
                bodyString,
                dataPart,
                parameters,
                httpHeader,
                method,
                tag,
                requestId,
                authCheckEnable,
                connectionTimeout,
                readTimeout
            )
            // A 304 passes this check. A 404 throws with response.error, or "unKnownError" when
            // that is null.
            if (response.statusCode !in 200..399) {
                this.logError(tag, requestId, response)
                val error = response.error ?: "unKnownError"
                throw ApiError(error, response.statusCode)
            }

            // Raw bytes and DefaultResponse are passed through; anything else is decoded from the body.
            val responseType: KClass<*> = FacilityMonthAvailabilityResponse::class
            // responseType is fixed to the response class, so only the else branch is reached
            // here.
            when (responseType) {
                ByteArray::class -> response.bodyByteArray as FacilityMonthAvailabilityResponse
                DefaultResponse::class -> DefaultResponse as FacilityMonthAvailabilityResponse
                else -> try {
                    val info: FacilityMonthAvailabilityResponse = defaultSerializer.decodeFromString(FacilityMonthAvailabilityResponse.serializer(), response.bodyString)
                    if (cacheIdentifierKey != null && method == Method.Get) {
                        val url = endPoint.buildUrl(parameters)
                        LogHelper.print(tag, "$requestId save on cache response with type: $url id: $cacheIdentifierKey", null)
                        this.cache?.storeInCache(response.bodyString, url, cacheIdentifierKey)
                    }
                    info
                } catch (e: Throwable) {
                    // A decoding failure, or any throwable from the cache store, becomes an
                    // ApiError with code 1001.
                    throw ApiError(e.toString(), 1001)
                }
            }
        } else {
            throw ApiError.getCookiesFailure()
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }
    // Once a cached value has been emitted, the fresh result is only written to the cache and is
    // not emitted again.
    if (!hasActivityCache) {
        collector.emit(result)
    }
}
