/*
 * Builds a cold flow that loads facility farthest-dates data. It can emit a cached copy first,
 * then always performs the network request while holding the shared BaseAPI semaphore. A
 * successful GET response with a cache id is stored back in the cache. Any failure reaches the
 * collector as a thrown ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.FacilityFarthestDatesResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.github.kittinunf.fuel.core.DataPart
import java.net.HttpURLConnection

/**
 * Nothing runs until the flow is collected, and each collection repeats both the cache lookup and
 * the request.
 */
fun requestFarthestDates(
    endpoint: Endpoint,
    parameters: List<String>,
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
): Flow<FacilityFarthestDatesResponse> {
    return flow {
        val url = endpoint.buildUrl(parameters)
        // Once a cached value is emitted, the network call still runs and refreshes the cache but
        // its result is not emitted, so a successful run yields exactly one value; if the request
        // then fails, the collector gets the cached value followed by the exception.
        var isCache = false
        if (useCache && cacheId != null) {
            api.cache?.getFromCache<FacilityFarthestDatesResponse>(
                url,
                cacheId
            )
                ?.let {
                    isCache = true
                    LogHelper.print(
                        tag,
                        "$requestId get response from cache with type: $url id: $cacheId",
                        null
                    )
                    emit(it)
                }
        }

        // If shouldHandlingContentDataError and customHeaders are set then the customHeaders values are preserved
        var headers = customHeaders?.toMutableMap()

        // if custom header is not set and shouldHandlingContentDataError is set
        // starting from an empty map
        if (shouldHandlingContentDataError) {
            if (customHeaders.isNullOrEmpty()) {
                headers = LinkedHashMap()
            }

            // Both branches above leave headers as a map here, so the marker is always added when
            // the flag is set.
            headers?.set("LOADING_DATA_HANDLER", "1")
        }

        // Every path after this acquire releases exactly once: the catch below on failure, and the
        // release before the final emit on success.
        BaseAPI.requestSemaphore.acquire()

        // releasing the semaphore in error case
        val result = try {
            // A false result skips the request, and the outer catch releases the semaphore before
            // the cookiesFailure error propagates.
            if (!CookieManager.shared().configureCookiesIfNeeded()) {
                throw ApiError.cookiesFailure
            }
            val resp = api.request(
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

            val code = resp.statusCode
            // Status 200 through 399 counts as success, so 304 is decoded too, while 400 goes to
            // the error branch.
            if (code in HttpURLConnection.HTTP_OK..<HttpURLConnection.HTTP_BAD_REQUEST) {
                val raw = resp.bodyString

                try {
                    val decodedObject = defaultSerializer.decodeFromString<FacilityFarthestDatesResponse>(raw)

                    // only save on cache if has cache id provided
                    if (cacheId != null && method == Method.Get) {
                        val cacheUrl = endpoint.buildUrl(parameters)

                        LogHelper.print(
                            tag,
                            "$requestId save on cache response with type: $cacheUrl id: $cacheId",
                            null
                        )

                        api.cache?.storeInCache(
                            resp.bodyString,
                            cacheUrl,
                            cacheId
                        )
                    }
                    decodedObject
                } catch (t: Throwable) {
                    // Decoding or cache-store failures both become ApiError code 1001 carrying the
                    // throwable's text.
                    throw ApiError(t.toString(), 1001)
                }
            } else {
                api.logError(tag, requestId, resp)

                // Uses the HTTP status as the error code, with "unKnownError" when the response
                // has no error text.
                throw ApiError(
                    resp.error ?: "unKnownError",
                    resp.statusCode
                )
            }
        } catch (t: Throwable) {
            BaseAPI.requestSemaphore.release()
            throw t
        }

        // the emit happens after the release, so it can't be done in a finally block
        BaseAPI.requestSemaphore.release()

        //Execute this on the success case
        if (!isCache) {
            emit(result)
        }
    }
}
