/*
 * Builds a cold Flow that sends one device-registration HTTP request through BaseAPI and emits
 * DefaultResponse when the server answers with a 2xx or 3xx status. Nothing runs until the flow is
 * collected, and each collection repeats every step. The steps are: build the URL, optionally look
 * in the cache, set up the headers, wait for the shared BaseAPI.requestSemaphore, require cookies
 * from CookieManager, then call request. Failures reach the collector as a thrown ApiError.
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.serializer
import com.github.kittinunf.fuel.core.DataPart

/**
 * This is an extension on BaseAPI so it can use its cache and request members. The same parameters
 * list feeds both buildUrl and request.
 */
internal fun BaseAPI.registerDeviceRequest(endpoint: Endpoint,
                                           parameters: List<Any>?,
                                           useCache: Boolean = false,
                                           cacheId: String?,
                                           customHeaders: Map<String, String>? = null,
                                           shouldHandlingContentDataError: Boolean,
                                           tag: String?,
                                           requestId: String?,
                                           body: String?,
                                           dataPart: DataPart?,
                                           method: Method,
                                           authenticationEnabled: Boolean,
                                           timeout: Int,
                                           timeoutRead: Int
): Flow<DefaultResponse> {

    return flow {

        val url = endpoint.buildUrl(parameters)
        var cancelled = false

        // Grab cached response if one exists
        if (useCache && cacheId != null) {
            // A null cache acts like a cache miss. The key joins the URL and cacheId with an
            // underscore, so url "u" and cacheId "7" give "u_7".
            val cacheFile = this@registerDeviceRequest.cache?.getFromCache("${url}_$cacheId")
            if (cacheFile != null) {
                try {
                    // DefaultResponse has no serializer, so this lookup fails and is only logged
                    defaultSerializer.serializersModule.serializer<DefaultResponse>()
                } catch (deserializationError: Exception) {
                    LogHelper.print("SerializationError","Cache.getFromCache(obj) - $deserializationError")
                }
            }
        }

        // Begin request to server
        var httpHeaders = customHeaders?.toMutableMap()

        // toMutableMap works on a copy, so the caller's customHeaders map is left unchanged. A
        // null map is replaced with a fresh one, and LOADING_DATA_HANDLER overwrites any value the
        // caller gave.
        if (shouldHandlingContentDataError) {
            if (httpHeaders == null || httpHeaders.isEmpty()) {
                httpHeaders = mutableMapOf()
            }
            httpHeaders?.put("LOADING_DATA_HANDLER", "1")
        }

        // Acquire happens before try, so the finally block only releases a slot this call actually
        // holds. It caps how many requests run at once across all callers that share
        // requestSemaphore.
        BaseAPI.requestSemaphore.acquire() // Open a new slot if we don't have one
        try {
            val cookieManager = CookieManager.shared()
            // Throwing here skips the network call, but finally still gives back the slot.
            if (!cookieManager.configureCookiesIfNeeded()) {
                // No cookies were available
                throw ApiError.cookiesFailure
            }

            val response = request(
                endpoint = endpoint,
                body = body,
                dataPart = dataPart,
                parameters = parameters,
                customHeaders = httpHeaders,
                method = method,
                tag = tag,
                requestId = requestId,
                authenticationEnabled = authenticationEnabled,
                timeout = timeout,
                timeoutRead = timeoutRead
            )

            // For example, 302 passes, while 404 throws ApiError carrying the server error text or
            // "unKnownError" with that status.
            if (response.statusCode !in 200..399) {
                // Response was an error
                logError(tag, requestId, response)
                throw ApiError(response.error ?: "unKnownError", response.statusCode)
            }
        } finally {
            // Release runs on success, on ApiError and on cancellation, so a failed call never
            // keeps a slot.
            BaseAPI.requestSemaphore.release() // Opens a slot for one of the pending posts
        }

        if (!cancelled) {
            // Emission happens after the slot is released, so slow collectors do not block other
            // requests.
            emit(
                DefaultResponse
            )
        }
    }
}
