package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.WeldaNexDto
import com.seltalor.r1smobile.utilities.LogHelper
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.builtins.ListSerializer
import com.github.kittinunf.fuel.core.DataPart

/**
 * Emits one list at most: the decoded cached copy if there is one, otherwise the network result.
 * After a cache hit the network request still runs, and its errors are thrown to the collector.
 */
fun requestWithFlow(
    endpoint: Endpoint,
    parameters: List<Parameter>?,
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

    val token = endpoint.buildUrl(parameters)

    var emittedFromCache = false

    // Returns null if caching is off, cacheId is null, nothing is stored or the stored text fails
    // to decode. Decode failures are only logged, so the request goes to the network instead.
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
        emittedFromCache = true

        LogHelper.print(
            tag,
            "$requestId get response from cache with type: $token id: $cacheId",
            null
        )

        emit(it)
    }


    var headers = customHeaders?.toMutableMap()

    // The flag header is added even when customHeaders is null or empty.
    if (shouldHandlingContentDataError) {
        if (headers.isNullOrEmpty()) {
            headers = mutableMapOf()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }


    // Requests are serialized through the shared semaphore.
    BaseAPI.requestSemaphore.acquire()
    val result: List<WeldaNexDto> = try {
        // This runs inside try, so a cookie failure still releases the semaphore.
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


        // Any status from 200 to 399 counts as success.
        if (response.statusCode !in 200..399) {
            api.logError(tag, debugName = requestId, response = response)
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
                val decoded = defaultSerializer.decodeFromString(
                    ListSerializer(WeldaNexDto.serializer()),
                    response.bodyString
                )

                // Only GET bodies with a cacheId are stored, and only after they decode, so a
                // malformed body never reaches the cache.
                if (cacheId != null && method == Method.Get) {
                    val token = endpoint.buildUrl(parameters)

                    LogHelper.print(
                        tag,
                        "$requestId save on cache response with type: $token id: $cacheId",
                        null
                    )

                    api.cache?.storeInCache(response.bodyString, token, cacheId)
                }

                decoded
            } catch (t: Throwable) {
                // Decode and cache-store failures both surface as code 1001.
                throw ApiError(t.toString(), 1001)
            }
        }


    } finally {
        BaseAPI.requestSemaphore.release()
    }

    // Prevents a second emission after a cache hit.
    if (!emittedFromCache) {
        emit(result)
    }
}
