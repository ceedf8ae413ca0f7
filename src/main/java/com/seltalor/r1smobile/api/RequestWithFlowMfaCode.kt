/*
 * Runs one account-token request as a flow step. If a cached response exists, it is emitted first.
 * The network request is then made while holding a shared semaphore permit. A 200..399 body is
 * decoded and, for Get with a cacheId, stored back in the cache; other statuses are logged and
 * thrown as ApiError. When a cached value was already emitted, the fresh result only refreshes the
 * cache and is not emitted, so collectors see at most one value.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.AccountTokenResponse
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import com.github.kittinunf.fuel.core.DataPart

suspend fun FlowCollector<AccountTokenResponse>.mfaCodeRequestWithFlow(
    endpoint: Endpoint,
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
    timeoutRead: Int,
) {
    val key = endpoint.buildUrl(parameters)

    // Set only when a cache hit was emitted; it later suppresses emitting the network result.
    var isCachedResult = false
    if (useCache && cacheId != null) {
        api.cache?.getFromCache<AccountTokenResponse>(key, cacheId)?.let {
            isCachedResult = true
            LogHelper.print(tag, "$requestId get response from cache with type: $key id: $cacheId", null)
            emit(it)
        }
    }

    // The copy keeps the caller's map from being changed by the marker header put below.
    var customHeadersFinal: MutableMap<String, String>? =
        if (customHeaders != null) customHeaders.toMutableMap() else null
    // Example: customHeaders null with the flag on gives a new map holding only the marker; a
    // non-empty map keeps its entries plus the marker.
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            customHeadersFinal = LinkedHashMap()
        }
        customHeadersFinal?.put("LOADING_DATA_HANDLER", "1")
    }

    // The semaphore is shared by all callers of BaseAPI, so it bounds concurrent requests; it is
    // acquired outside try so that release runs only after a successful acquire.
    BaseAPI.requestSemaphore.acquire()
    // The permit is released before the result is emitted.
    val result: AccountTokenResponse = try {
        // A cookie setup failure aborts before any network call, and finally still releases the
        // permit.
        val cookiesConfigured = CookieManager.shared().configureCookiesIfNeeded()
        if (!cookiesConfigured) {
            throw ApiError.cookiesFailure
        }
        val response = api.request(
            endpoint,
            body,
            dataPart,
            parameters,
            customHeadersFinal,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )
        // Every status outside 200..399 throws, so result always holds a decoded value when
        // reached.
        when (response.statusCode) {
            in 200..399 -> {
                when {
                    AccountTokenResponse::class == ByteArray::class -> response.bodyByteArray as AccountTokenResponse
                    AccountTokenResponse::class == DefaultResponse::class -> DefaultResponse as AccountTokenResponse
                    else -> {
                        // Decode errors and errors from storing in the cache are both rethrown as
                        // ApiError with code 1001.
                        kotlin.runCatching {
                            val deserialized = defaultSerializer.decodeFromString<AccountTokenResponse>(response.bodyString)
                            cacheId?.let {
                                // Only Get responses are cached, and the raw body string is stored
                                // rather than the decoded object.
                                if (method == Method.Get) {
                                    val key = endpoint.buildUrl(parameters)
                                    LogHelper.print(tag, "$requestId save on cache response with type: $key id: $it", null)
                                    api.cache?.storeInCache(response.bodyString, key, it)
                                }
                            }
                            deserialized
                        }.getOrElse {
                            throw ApiError(it.toString(), 1001)
                        }
                    }
                }
            }
            in 400..403 -> {
                // The error reaches the collector after finally releases the permit, and no
                // network result is emitted.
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

    if (!isCachedResult) {
        emit(result)
    }
}
