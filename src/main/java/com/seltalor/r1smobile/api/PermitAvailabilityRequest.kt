/*
 * Fetches a permit availability response into a flow collector, first trying a cached copy keyed
 * by the built URL and cache id. The network request runs while holding a permit from the shared
 * BaseAPI request semaphore, and only after cookies are configured. Status codes outside 200..399
 * and decode failures reach the collector as thrown ApiError values. A body that decodes is stored
 * back in the cache.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.PermitAvailabilityResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.decodeFromString
import com.github.kittinunf.fuel.core.DataPart

internal suspend fun FlowCollector<PermitAvailabilityResponse>.requestPermitAvailability(
    endpoint: Endpoint,
    parameters: List<Any>?,
    useCache: Boolean,
    cacheId: String?,
    self: BaseAPI,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String?,
    requestId: String?,
    body: String?,
    dataPart: DataPart?,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int,
) {
    val url = endpoint.buildUrl(parameters)
    // Set only after a cached entry decodes, so a corrupt entry is just logged and the network
    // result is emitted instead; even when set, the request below still runs and its errors still
    // propagate.
    var cancel = false
    if (useCache) {
        cacheId?.run {
            self.cache?.getFromCache("${url}_$cacheId")?.let { cached ->
                // A cached value is emitted first; the network result is then not emitted.
                try {
                    val value = getDefaultSerializer().decodeFromString<PermitAvailabilityResponse>(cached)
                    cancel = true
                    emit(value)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                }
            }
        }
    }
    // The custom headers are copied so the caller's map is not changed; when content-data handling
    // is on and no headers were given, a fresh map is made so LOADING_DATA_HANDLER=1 is still
    // sent.
    var _headers = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError == true) {
        if (customHeaders.isNullOrEmpty()) {
            _headers = mutableMapOf()
        }
        _headers?.put("LOADING_DATA_HANDLER", "1")
    }
    val result = BaseAPI.requestSemaphore.withPermit {

    // Checked inside withPermit, so a cookie failure throws before any request and the permit is
    // released on the way out.
    if (!CookieManager.shared().configureCookiesIfNeeded()) {
        throw ApiError.cookiesFailure
    }

        val response = self.request(
            endpoint = endpoint,
            body = body,
            dataPart = dataPart,
            parameters = parameters,
            customHeaders = _headers,
            method = method,
            tag = tag,
            requestId = requestId,
            authenticationEnabled = authenticationEnabled,
            timeout = timeout,
            timeoutRead = timeoutRead
        )

        // Both branches log and throw the same ApiError: for example, 302 passes, while 404 or 500
        // throws with that code and the response error, or "unKnownError" when there is none.
        if (response.statusCode !in 200..399) {
            if (response.statusCode in 400..403) {
                self.logError(tag, requestId, response)
                throw ApiError(
                    message = response.error ?: "unKnownError",
                    statusCode = response.statusCode,
                )
            } else {
                self.logError(tag, requestId, response)
                throw ApiError(
                    message = response.error ?: "unKnownError",
                    statusCode = response.statusCode,
                )
            }
        }

        // The subject is the PermitAvailabilityResponse class itself, so the else branch is the
        // one that decodes the body.
        val obj: PermitAvailabilityResponse = when(PermitAvailabilityResponse::class) {
            ByteArray::class -> response.bodyByteArray as PermitAvailabilityResponse
            DefaultResponse::class -> DefaultResponse as PermitAvailabilityResponse
            else -> try {
                val str = response.bodyString
                val convertedResponse = getDefaultSerializer().decodeFromString<PermitAvailabilityResponse>(str ?: "")
                // Stored under the same key the cache lookup above reads, once the body decodes.
                if (useCache && cacheId != null) {
                    self.cache?.storeInCache(str, url, cacheId)
                }
                convertedResponse
            } catch (e: Throwable) {
                // Any decode or cache-store exception becomes code 1001 with the exception text; a
                // null body is decoded as an empty string.
                throw ApiError(e.toString(), 1001)
            }
        }

        obj
    }

    // This call therefore emits at most one value to the collector.
    if (cancel == false) {
        emit(result)
    }
}
