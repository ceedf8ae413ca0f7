package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.PRSWalletCardUpdateResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString
import com.github.kittinunf.fuel.core.DataPart

/**
 * Emits at most one value: a cached response if one decodes, otherwise the network result. The
 * network request runs either way.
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

    if (useCache) {
        cacheId?.let { cacheId ->
            api.cache?.let { cache ->

                var cacheResult: PRSWalletCardUpdateResponse? = null

                // cached entries are stored under "<url>_<cacheId>"
                val key = cache.getFromCache("${url}_$cacheId")

                key?.let {

                    try {
                        // An entry that fails to decode is logged and treated as a miss, so the
                        // network result is emitted instead.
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

    // A null or empty header map is replaced with a new map so this flag is always sent when
    // requested.
    if (shouldHandlingContentDataError) {
        if (customHeaders == null || customHeaders.isEmpty()) {
            mutableCustomHeader = LinkedHashMap()
        }
        mutableCustomHeader?.put("LOADING_DATA_HANDLER", "1")
    }

    // Acquired before the try so that only a permit actually taken is released. The finally block
    // also releases it when the cookie check or a status code throws.
    BaseAPI.requestSemaphore.acquire()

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

        // Only 200..399 counts as success. Every other status throws ApiError carrying the status
        // code, with "unKnownError" when no error text is given.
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

                            // Only GET responses with a cacheId are stored. The raw body is kept
                            // so a later cache read decodes it with the same serializer.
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
                            // Any decode or cache-store failure surfaces as ApiError code 1001.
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
        BaseAPI.requestSemaphore.release()
    }

    // After a cache hit, the fresh response only refreshes the cache and is not emitted again.
    if(!useCacheFound)
        emit(result)
}
