package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.WeldaNexDto
import com.seltalor.r1smobile.utilities.LogHelper
import com.github.kittinunf.fuel.core.DataPart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A specialized form of `requestWithFlow` for fetching and deserializing
 * [WeldaNexDto] objects.
 *
 * This function follows a "Cache-then-Network" strategy:
 * 1. **Cache Check**: If enabled, it first attempts to retrieve a matching JSON string from the cache.
 *    If found, it deserializes it to [WeldaNexDto] and emits it immediately.
 * 2. **Network Request**: It then performs a network call while holding the shared request semaphore.
 *    Upon a response with a status code in `200..399`, it deserializes the response body into an
 *    [WeldaNexDto] object.
 * 3. **Cache Update**: If a `cacheId` is given and the method is `GET`, it stores the original JSON
 *    response string in the cache. The network result is only emitted if nothing was emitted from the cache.
 *
 * @param endpoint The [Endpoint] defining the API path.
 * @param parameters A list of parameters to substitute into the endpoint's path template.
 * @param useCache Whether to read a response from the cache first.
 * @param cacheId An optional unique identifier for caching a dynamic resource. If this is `null`,
 *   the request will bypass the cache mechanism entirely.
 * @param customHeaders Optional map of custom headers for the request.
 * @param shouldHandlingContentDataError If `true`, adds the `LOADING_DATA_HANDLER` header to the request.
 * @param tag A tag for logging purposes to identify the request.
 * @param requestId An identifier to track the specific request flow.
 * @param body The raw string body for the request.
 * @param dataPart Data part to be sent with the request.
 * @param method The HTTP method for the request.
 * @param authenticationEnabled Whether authentication is enabled for the request.
 * @param timeout The connection timeout.
 * @param timeoutRead The read timeout.
 *
 * @return A [Flow] that emits the deserialized [WeldaNexDto] object.
 *
 * @throws ApiError.cookiesFailure If cookies cannot be configured.
 * @throws ApiError If the server returns a status code outside `200..399`, or with code 1001
 *   if the response body cannot be deserialized.
 */
internal fun BaseAPI.requestWeldaNexDetail(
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
    timeoutRead: Int,
): Flow<WeldaNexDto> = flow {
    val url = endpoint.buildUrl(parameters)
    var responseSentInFirstPlace = false
    if (useCache && cacheId != null) {
        cache?.let { cache ->
            val cachedString = cache.getFromCache("${url}_$cacheId")
            val cachedDto = cachedString?.let { json ->
                try {
                    defaultSerializer.decodeFromString(WeldaNexDto.serializer(), json)
                } catch (error: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $error")
                    null
                }
            }
            if (cachedDto != null) {
                responseSentInFirstPlace = true
                LogHelper.print(
                    tag, "$requestId get response from cache with type: $url id: $cacheId", null,
                )
                emit(cachedDto)
            }
        }
    }

    var headers: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // A null or empty customHeaders gets a fresh map so the handler header can still be added.
        // Otherwise the header goes into the copy, never into the caller's map.
        if (customHeaders.isNullOrEmpty()) headers = LinkedHashMap()
        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    // Acquired outside the try, so a failed or cancelled acquire never releases a permit it does
    // not hold.
    BaseAPI.requestSemaphore.acquire()
    // The semaphore is released before the result is emitted
    val result: WeldaNexDto = try {
        // Cookie setup runs under the semaphore, so a false result still releases the permit
        // through the finally.
        val energy = CookieManager.shared().configureCookiesIfNeeded()
        if (!energy) {
            throw ApiError.cookiesFailure
        } else {
            val response = request(
                endpoint = endpoint,
                body = body,
                dataPart = dataPart,
                parameters = parameters,
                customHeaders = headers,
                method = method,
                tag = tag,
                requestId = requestId,
                authenticationEnabled = authenticationEnabled,
                timeout = timeout,
                timeoutRead = timeoutRead,
            )
            val statusCode = response.statusCode

            // 3xx codes count as success here and go on to decoding.
            if (statusCode !in 200..399) {
                logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }
            val returnValue: WeldaNexDto = if (WeldaNexDto::class == ByteArray::class) {
                response.bodyByteArray as WeldaNexDto
            } else if (WeldaNexDto::class == DefaultResponse::class) {
                DefaultResponse as WeldaNexDto
            } else {
                try {
                    val dto = defaultSerializer.decodeFromString(
                        WeldaNexDto.serializer(),
                        response.bodyString
                    )
                    if (cacheId != null && method == Method.Get) {
                        // Only save in cache when there is cacheId and is a Method.GET
                        val key = endpoint.buildUrl(parameters)
                        LogHelper.print(
                            tag,
                            "$requestId save on cache response with type: $key id: $cacheId",
                            null,
                        )
                        // The raw response text is stored rather than a re-encoded dto, so the
                        // cache holds exactly what the server sent.
                        cache?.storeInCache(
                            json = response.bodyString,
                            type = key,
                            resId = cacheId
                        )
                    }
                    dto
                } catch (error: Throwable) {
                    throw ApiError(error.toString(), 1001)
                }
            }
            returnValue
        }
    } finally {
        // Releasing in finally returns the permit even when cookie setup, the request or decoding
        // throws. Emitting only after this keeps a slow collector from holding the permit.
        BaseAPI.requestSemaphore.release()
    }
    // The network call runs even after a cache hit so the cache is refreshed, but the collector
    // gets at most one value: the cached one, or else the network one.
    if (!responseSentInFirstPlace) emit(result)
}
