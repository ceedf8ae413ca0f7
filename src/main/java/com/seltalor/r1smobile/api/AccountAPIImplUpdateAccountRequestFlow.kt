/*
 * Runs one account request as a flow step: it may first emit a cached AccountTokenResponse, then
 * performs the network call while holding the shared request semaphore, and emits the decoded
 * result only when nothing came from cache. Both the cached text and the network body are decoded
 * with the AccountTokenResponse serializer. T only chooses between raw bytes, the DefaultResponse
 * object or that decoded value. Failures leave the collector as a thrown ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.HttpResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.AccountTokenResponse
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import com.github.kittinunf.fuel.core.DataPart
import java.util.LinkedHashMap
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.nullable

private suspend inline fun <reified T: Any> FlowCollector<Any?>.requestWithFlowUpdateAccount(
    endpoint: Endpoint,
    parameters: List<Any?>,
    useCache: Boolean,
    cacheId: String?,
    api: BaseAPI,
    customHeaders: Map<String, String?>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String?,
    dataPart: DataPart?,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
) {
    //Make url to access server based on our preset endpoint and parameters provided
    val url = endpoint.buildUrl(parameters)


    /*
    *   < Load offline >
    *       fromCache is an auxiliary variable, tells us if a response
    *       was already loaded locally from the cache and emitted, in which
    *       case the network response is not emitted again
    */
    var fromCache = false
    // The cache is read only when useCache is true and a cacheId exists; a null api.cache skips
    // this step without error.
    if (useCache && cacheId != null) {
        api.cache?.let { cache ->
            cache.getFromCache("${url}_$cacheId")?.let { cacheResponse ->

                var decoded: Any? = null
                // A corrupt cache entry is only logged, so decoded stays null, fromCache stays
                // false and the network result will be emitted instead.
                try {
                    decoded = defaultSerializer.decodeFromString(
                        AccountTokenResponse.serializer().nullable,
                        cacheResponse
                    )

                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - ${e}")
                }
                decoded?.let {
                    fromCache = true
                    LogHelper.print(
                        tag,
                        "$requestId get response from cache with type: $url id: $cacheId",
                        null
                    )
                    emit(it)
                }
            }
        }
    }


    // toMutableMap copies, so adding the marker header below never writes into the caller's map.
    var headers = customHeaders?.toMutableMap()

    if (shouldHandlingContentDataError) {
        // With null customHeaders, headers is null and put would do nothing, so a fresh map is
        // needed; for example, null in gives {LOADING_DATA_HANDLER=1}.
        if (customHeaders.isNullOrEmpty()) {
            headers = LinkedHashMap()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    // Requests share one permit; the result is emitted once the permit is released
    BaseAPI.requestSemaphore.acquire()
    // c takes the value of the when below; the finally releases the permit whether the request
    // returns or throws.
    val c = try {

        val shouldLoadCookies = CookieManager.shared().configureCookiesIfNeeded()

        // A cookie setup failure aborts before any network call is made.
        if (!shouldLoadCookies) {
            throw ApiError.cookiesFailure
        }

        val responseFromServer: HttpResponse = api.request(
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

        val statusCode = responseFromServer.statusCode
        // The redirect range counts as success: 304 passes, while 404 is logged and thrown with
        // its status code.
        if (statusCode !in 200..399) {
            api.logError(tag, requestId, responseFromServer)
            throw ApiError(
                responseFromServer.error ?: "unKnownError", responseFromServer.statusCode
            )
        }

        val kClass = T::class

        when (kClass) {
            ByteArray::class -> responseFromServer.bodyByteArray as T?
            DefaultResponse::class -> DefaultResponse as T?
            else -> try {
                val decoded = defaultSerializer.decodeFromString(
                    AccountTokenResponse.serializer().nullable,
                    responseFromServer.bodyString
                )

                // Only GET responses that have a cacheId are stored, in line with the read path,
                // which also needs a cacheId.
                if (cacheId != null && method == Method.Get) {
                    val url = endpoint.buildUrl(parameters)
                    LogHelper.print(tag, "$requestId save on cache response with type: $url id: $cacheId", null)
                    api.cache?.storeInCache(responseFromServer.bodyString, url, cacheId)
                }

                decoded as T?
            } catch (e: Throwable) {
                // Decode or cache-store failures are rethrown with code 1001, which sets them
                // apart from HTTP status errors.
                throw ApiError(e.toString(), 1001)
            }
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }

    // The request still ran and may have refreshed the cache, but a collector that already got
    // cached data sees no second value.
    if (!fromCache) {
        emit(c)
    }
}
