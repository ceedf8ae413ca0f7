package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.decodeFromString
import com.github.kittinunf.fuel.core.DataPart
import kotlin.reflect.KClass

/**
 * A cache hit is emitted first, but the network request still runs and its result is then not
 * emitted.
 */
internal fun RatingsReviewsApi.Companion.submitRating(
    api: BaseAPI,
    endpoint: Endpoint,
    parameters: List<Any>,
    useCache: Boolean = false,
    cacheId: String? = null,
    customHeaders: Map<String, String>? = null,
    shouldHandlingContentDataError: Boolean = false,
    tag: String? = null,
    requestId: String? = null,
    body: String? = null,
    dataPart: DataPart? = null,
    method: Method,
    authenticationEnabled: Boolean = true,
    timeout: Int,
    timeoutRead: Int,
): Flow<DefaultResponse> = flow {
    val urlValue = endpoint.buildUrl(parameters)
    var completed = false

    // Cache
    if (useCache && cacheId != null) {
        // The cache key joins the URL and cacheId, for example "…/ratings" and "42" give
        // "…/ratings_42".
        api.cache?.getFromCache("${urlValue}_$cacheId")?.let { cachedValue ->
            val cachedModel = try {
                defaultSerializer.decodeFromString<DefaultResponse>(cachedValue)
            } catch (e: Exception) {
                // An unreadable cache entry is logged and skipped, so the request goes to the
                // network.
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                null
            }
            if (cachedModel != null) {
                completed = true
                emit(cachedModel)
            }
        }
    }

    // toMutableMap copies, so adding the handler header never changes the caller's map.
    var headers = customHeaders?.toMutableMap()

    // Header handler
    if (shouldHandlingContentDataError) {
        // A null or empty customHeaders still gets the handler header in a new map.
        if (customHeaders.isNullOrEmpty()) {
            headers = mutableMapOf()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    // Model
    val model = BaseAPI.requestSemaphore.withPermit {
        // Setup Cookie
        val isSetupCookie = CookieManager.shared().configureCookiesIfNeeded()
        if (isSetupCookie) {
            // Otherwise execute the request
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
            // 3xx statuses count as success here.
            if (response.statusCode !in 200..399) {
                api.logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            } else {
                // The model type decides how the response body is read
                val modelClass: KClass<*> = DefaultResponse::class
                when (modelClass) {
                    ByteArray::class -> response.bodyByteArray as DefaultResponse
                    DefaultResponse::class -> DefaultResponse
                    else -> try {
                        // Getting the data for the model
                        api.mapper.map<DefaultResponse>(response.bodyString)
                    } catch (e: Throwable) {
                        // Mapping failures become ApiError code 1001.
                        throw ApiError(e.toString(), 1001)
                    }
                }
            }
        } else {
            // Without configured cookies the request is never sent.
            throw ApiError.cookiesFailure
        }
    }

    // Keeps the flow at one emission after a cache hit.
    if (!completed) {
        emit(model)
    }
}
