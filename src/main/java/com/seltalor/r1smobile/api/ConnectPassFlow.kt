/*
 * Builds a cold Flow that fetches one WeldaNexDto from an endpoint and can emit a cached copy
 * first. Control runs from building the URL, through an optional cache read and header setup, into
 * a section guarded by a semaphore. That section configures cookies, sends the request, checks the
 * status and decodes the body. The network result is emitted only when no cached value was, so
 * collectors get at most one value, yet the request still runs either way.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.WeldaNexDto
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.api.base.Method
import com.github.kittinunf.fuel.core.DataPart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withPermit
import kotlin.reflect.KClass

fun BaseAPI.connectPassFlow(
    endpoint: Endpoint,
    parameters: List<Any>,
    useCache: Boolean = false,
    cacheId: String?,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean = false,
    tag: String,
    requestId: String,
    body: String? = null,
    dataPart: DataPart,
    method: Method,
    authenticationEnabled: Boolean = false,
    timeout: Int,
    timeoutRead: Int,
): Flow<WeldaNexDto> = flow {

    val url = endpoint.buildUrl(parameters = parameters)

    // Set once a cached value was emitted; the network result is then not emitted again
    var fromCache = false

    // The cache is read only when useCache is true and cacheId is non-null; with useCache false a
    // GET response can still be stored below.
    if (useCache && cacheId != null) {

        val cachedValue = cache?.getFromCache<WeldaNexDto>(url, cacheId)

        if (cachedValue != null) {
            fromCache = true
            LogHelper.print(
                tag,
                requestId + " get response from cache with type: " + url + " id: " + cacheId,
                null
            )
            emit(cachedValue)
        }
    }

    var headers = customHeaders?.toMutableMap()
    // When the flag is set but customHeaders is null or empty, a fresh map is created so
    // LOADING_DATA_HANDLER can still be sent; otherwise it is added to a copy of the caller's
    // headers.
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            headers = LinkedHashMap()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    // The permit from the shared requestSemaphore is held across cookie setup, the request and
    // decoding, and withPermit releases it even when an ApiError is thrown.
    val value = BaseAPI.requestSemaphore.withPermit {

        val cookieConfigured = CookieManager.shared().configureCookiesIfNeeded()

        // A false result stops the flow with ApiError.cookiesFailure before any request is sent.
        if (!cookieConfigured) {
            throw ApiError.cookiesFailure
        }

        val response = request(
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
            timeoutRead,
        )
        val status = response.statusCode

        // Any status outside 200..399 is logged and thrown as an ApiError with the response's
        // error text (or "unKnownError") and the status. For example, 401 and 500 end the same
        // way.
        if (status !in 200..399) {
            if (status in 400..403) {
                logError(tag, requestId, response)
                throw ApiError(
                    response.error ?: "unKnownError",
                    response.statusCode
                )
            }
            logError(tag, requestId, response)
            throw ApiError(
                response.error ?: "unKnownError",
                response.statusCode
            )
        }

        val resultClass: KClass<*> = WeldaNexDto::class
        val mappedResponse = when (resultClass) {
            ByteArray::class -> response.bodyByteArray as WeldaNexDto
            DefaultResponse::class -> DefaultResponse as WeldaNexDto
            else -> {
                // Any failure in decoding or in storing to the cache is rethrown as ApiError with
                // code 1001.
                try {
                    val data = getDefaultSerializer().decodeFromString(WeldaNexDto.serializer(), response.bodyString)

                    // Only GET responses with a cacheId are stored, keyed by the same URL and
                    // cacheId pair that the lookup above uses.
                    if (cacheId != null && method == Method.Get) {

                        val requestUrl = endpoint.buildUrl(parameters = parameters)
                        LogHelper.print(
                            tag,
                            "$requestId save on cache response with type: $requestUrl id: $cacheId",
                            null
                        )
                        cache?.storeInCache(
                            json = response.bodyString,
                            type = requestUrl,
                            resId = cacheId
                        )
                    }
                    data
                } catch (e: Throwable) {
                    throw ApiError(e.toString(), 1001)
                }
            }
        }
        mappedResponse
    }

    if (!fromCache) emit(value)
}
