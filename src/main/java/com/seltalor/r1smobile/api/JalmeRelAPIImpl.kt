/*
 * Runs one availability-alert request as a flow and wraps the alert endpoints in a cached API
 * class. The top-level function builds the URL and emits a cached response if there is one. It
 * adds a header flag, then calls the API while holding a shared semaphore permit and after cookies
 * are set up. A 200–399 status is decoded and, for GET, stored in the cache; any other status
 * raises ApiError. JalmeRelAPIImpl hands each alert operation to requestWithFlow with its
 * endpoint, body or query parameters, and the HTTP method.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.DeleteAvailabilityAlertResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart
import kotlin.reflect.KClass
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.JalmeRelEndpoint
import com.seltalor.r1smobile.model.JalmeRelData
import com.seltalor.r1smobile.model.JalmeRelDetail
import com.seltalor.r1smobile.model.AvailNotificationsDetailData
import com.seltalor.r1smobile.model.AvailNotificationsData
import com.seltalor.r1smobile.model.CreateJalmeRelResponse
import kotlinx.coroutines.flow.Flow

/**
 * Flow body for the availability API.
 * Emits a cached response when one exists, then requests the endpoint and emits
 * the network result only if nothing was served from cache.
 */
suspend fun FlowCollector<DeleteAvailabilityAlertResponse>.requestWithFlow(
    api: BaseAPI,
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
    timeoutRead: Int
) {
    // This URL is the cache key for the lookup; the store step rebuilds it from the same endpoint
    // and parameters, so both use the same key.
    val url = endpoint.buildUrl(parameters)
    var isFromCache = false

    // Attempt to fetch from cache if enabled
    if (useCache && cacheId != null) {
        val response = api.cache?.getFromCache<DeleteAvailabilityAlertResponse>(url, cacheId)

        if (response != null) {
            // A cache hit does not skip the network call: the request still runs and refreshes the
            // cache. The flag only stops a second emit, and an error from the call is still thrown
            // after the cached value was emitted.
            isFromCache = true
            LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
            emit(response)
        }
    }

    // Merge custom headers
    var updatedHeaders = customHeaders?.toMutableMap()
    // With customHeaders null and the flag off, updatedHeaders stays null; with the flag on, a new
    // map is made, so null headers plus the flag give {"LOADING_DATA_HANDLER": "1"}.
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            updatedHeaders = mutableMapOf()
        }
        updatedHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // The permit comes from a semaphore shared by all BaseAPI users, so cookie setup and the
    // request count against one concurrency limit; withPermit gives the permit back even when an
    // ApiError is thrown.
    val mappedResponse: DeleteAvailabilityAlertResponse = BaseAPI.requestSemaphore.withPermit {
        // If cookie setup reports failure, no request is sent and the flow fails with
        // ApiError.cookiesFailure.
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        // Call the API
        val apiResponse = api.request(
            endpoint,
            body,
            dataPart,
            parameters,
            updatedHeaders,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )

        val statusCode = apiResponse.statusCode
        // Both 2xx and 3xx count as success; 400 and above go to the error branch.
        if (statusCode in 200 until 400) {
            // Map the response body to the expected type
            val responseType: KClass<*> = DeleteAvailabilityAlertResponse::class
            when (responseType) {
                ByteArray::class -> apiResponse.bodyByteArray as DeleteAvailabilityAlertResponse
                DefaultResponse::class -> DefaultResponse as DeleteAvailabilityAlertResponse
                else -> try {
                    // Any throwable in this block, whether from decoding or from storeInCache,
                    // becomes ApiError with code 1001.
                    val decoded = api.mapper.decodeFromString<DeleteAvailabilityAlertResponse>(apiResponse.bodyString)
                    // Only GET responses with a cacheId are cached, and the raw body string is
                    // stored rather than the decoded object.
                    if (cacheId != null && method == Method.Get) {
                        val cacheUrl = endpoint.buildUrl(parameters)
                        LogHelper.print(tag, "$requestId save on cache response with type: $cacheUrl id: $cacheId", null)
                        api.cache?.storeInCache(apiResponse.bodyString, cacheUrl, cacheId)
                    }
                    decoded
                } catch (e: Throwable) {
                    throw ApiError(e.toString(), 1001)
                }
            }
        } else {
            // Both branches log and throw alike: a 401 and a 500 each give ApiError carrying their
            // status code, with "unKnownError" when the response has no error text.
            if (statusCode in 400 until 404) {
                api.logError(tag, requestId, apiResponse)
                throw ApiError(apiResponse.error ?: "unKnownError", apiResponse.statusCode)
            }
            api.logError(tag, requestId, apiResponse)
            throw ApiError(apiResponse.error ?: "unKnownError", apiResponse.statusCode)
        }
    }

    // A response already served from cache is not emitted again
    if (!isFromCache) {
        emit(mappedResponse)
    }
}

/**
 * The default cache is named CACHE_NAME and passed to BaseAPI, so the mapper, cache and request
 * helpers used below come from the base class.
 */
class JalmeRelAPIImpl(
    cache: Cache = Cache(CACHE_NAME)
) : BaseAPI(cache = cache) {

    // =========================================================================================
    // PRIVATE FIELDS
    // =========================================================================================

    companion object {
        private const val TAG = "JalmeRelAPIImpl"
        private const val CACHE_NAME = "JalmeRelAPI"
    }

    // =========================================================================================
    // AVAILABILITY ALERT (AVAIL NOTIFICATION) API METHODS
    // =========================================================================================

    fun getAvailNotifications(accountId: String) : Flow<AvailNotificationsData> {
        // GET with no parameters; the other request options are left to requestWithFlow's
        // defaults.
        return requestWithFlow(
            endpoint = JalmeRelEndpoint.GetAvailNotifications(accountId),
            tag = TAG,
            requestId = "getAvailNotifications",
            method = Method.Get
        )
    }

    fun getAvailNotificationsDetails(
        accountId: String,
        active: Boolean? = false
    ) : Flow<AvailNotificationsDetailData> {
        // The "active" filter is only sent when it is explicitly enabled
        val queryParams = if (active == true) listOf(Pair("active", active)) else null
        return requestWithFlow(
            endpoint = JalmeRelEndpoint.GetAvailNotificationsDetails(accountId),
            parameters = queryParams,
            tag = TAG,
            requestId = "getAvailNotificationsDetails",
            method = Method.Get
        )
    }

    fun addJalmeRel(
        alertData: JalmeRelData
    ) : Flow<CreateJalmeRelResponse> {
        // The body is encoded at call time, so a serialization error surfaces here, before the
        // flow is returned.
        val body = mapper.encodeToString(alertData)
        return requestWithFlow(
            endpoint = JalmeRelEndpoint.AddJalmeRel,
            tag = TAG,
            requestId = "addJalmeRel",
            body = body,
            method = Method.Post
        )
    }

    fun updateJalmeRel(
        alertData: JalmeRelDetail
    ) : Flow<DefaultResponse> {
        // Same encoding as addJalmeRel, but the reply is typed as DefaultResponse.
        val body = mapper.encodeToString(alertData)
        return requestWithFlow(
            endpoint = JalmeRelEndpoint.UpdateJalmeRel,
            tag = TAG,
            requestId = "updateJalmeRel",
            body = body,
            method = Method.Post
        )
    }

    fun deleteJalmeRel(
        notificationId: String
    ) : Flow<DeleteAvailabilityAlertResponse> {
        // The delete is sent as a POST with no body; the notification id travels only in the
        // endpoint.
        return requestWithFlow(
            endpoint = JalmeRelEndpoint.DeleteJalmeRel(notificationId),
            tag = TAG,
            requestId = "deleteJalmeRel",
            method = Method.Post
        )
    }

}
