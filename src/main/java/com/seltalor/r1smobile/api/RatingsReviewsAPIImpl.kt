package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.RatingReviewResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString
import kotlin.reflect.KClass
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.RatingReviewEndpoint
import com.seltalor.r1smobile.model.RatingReviewFlagRequest
import com.seltalor.r1smobile.model.RatingReviewRequest
import com.seltalor.r1smobile.model.RatingSummaryResponse
import com.seltalor.r1smobile.model.GetRatingResponse
import com.seltalor.r1smobile.model.RatingReviewSubmitRequest
import com.seltalor.r1smobile.model.RatingReviewVoteRequest
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper

/**
 * Executes an API request and emits the result, handling caching and deserialization.
 *
 * @param endpoint API endpoint to use
 * @param parameters MutableList of parameters for the endpoint contract
 * @param useCache Flag to indicate if the request should use cache
 * @param cacheId Cache identifier
 * @param api API instance that performs the request
 * @param customHeaders Custom headers for the request
 * @param shouldHandlingContentDataError Flag for error handling
 * @param tag Log tag for debugging
 * @param requestId Unique request identifier
 * @param body HTTP request body
 * @param dataPart Multipart data to send
 * @param method HTTP method to use
 * @param authenticationEnabled Flag to indicate if authentication is needed
 * @param timeout Connection timeout
 * @param timeoutRead Read timeout
 */
suspend fun FlowCollector<RatingReviewResponse>.requestWithFlow(
    endpoint: Endpoint,
    parameters: MutableList<Any?>,
    useCache: Boolean,
    cacheId: String?,
    api: BaseAPI,
    customHeaders: MutableMap<String, String>?,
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
    val url = endpoint.buildUrl(parameters)
    var cachedResult = false

    // Attempt to retrieve from cache if caching is enabled and cacheId is provided
    if (useCache && cacheId != null && api.cache != null) {
        // The cache key is the built URL, an underscore, then cacheId; for example, "/reviews"
        // with id "42" gives "/reviews_42".
        val cachedJson = api.cache!!.get("${url}_$cacheId")
        var obj: RatingReviewResponse? = null

        cachedJson?.let { json ->
            try {
                // A cache entry that fails to decode is only logged and treated as a miss, so the
                // network request still decides the result.
                obj = defaultSerializer.decodeFromString(RatingReviewResponse.serializer(), json)
            } catch (e: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
            }
        }

        obj?.let {
            cachedResult = true
            LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null)
            emit(it)
        }
    }

    // Copy the custom headers for the request, adding the data error header if needed
    var requestHeaders: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // A null customHeaders leaves requestHeaders null, so a new map is needed here or the put
        // below would be skipped.
        if (customHeaders.isNullOrEmpty()) {
            requestHeaders = LinkedHashMap()
        }
        requestHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    /**
     * Main HTTP/network request execution.
     * Handles concurrency, cookie management, response validation, and deserialization.
     */
    // Acquire semaphore to limit concurrent requests
    val result = BaseAPI.requestSemaphore.withPermit {

        // This runs inside the permit, so a cookie failure throws before any request and
        // withPermit still releases the slot.
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        val response = api.request(
            endpoint,
            body,
            dataPart,
            parameters,
            requestHeaders,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )

        // Redirect codes up to 399 count as success; anything else throws with the response
        // status, or "unKnownError" when no error text is present.
        if (response.statusCode !in 200..399) {
            api.logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)

        }

        var result: RatingReviewResponse
        result = when {
            // Return raw bytes if the requested class is ByteArray
            RatingReviewResponse::class == ByteArray::class -> {
                response.bodyByteArray as RatingReviewResponse
            }

            // Return a default response if the requested class is DefaultResponse
            RatingReviewResponse::class == DefaultResponse::class -> {
                DefaultResponse as RatingReviewResponse
            }

            // Otherwise, attempt to map the response body to the requested class
            else ->
                try {
                    val mapped = api.mapper.decodeFromString<RatingReviewResponse>(
                        response.bodyString
                    )

                    // Store response in cache if a cache id is provided and method is GET
                    if (cacheId != null && method == Method.Get) {
                        val cacheUrl = endpoint.buildUrl(parameters)
                        LogHelper.print(tag, "$requestId save on cache response with type: $cacheUrl id: $cacheId", null)
                        api.cache?.storeInCache(response.bodyString, cacheUrl, cacheId)
                    }

                    mapped
                } catch (e: Throwable) {
                    // Any mapping or cache-write failure is reported as code 1001.
                    throw ApiError(e.toString(), 1001)
                }
        }

        result
    }

    // Emit the result to the flow if it was not served from cache
    if (!cachedResult) {
        // After a cache hit the request still runs and, for a GET with a cacheId, rewrites the
        // cache, but the fresh result is not emitted, so collectors receive exactly one value.
        emit(result)
    }
}

/**
 * A cache hit is emitted first, but the network request still runs and its result is then not
 * emitted.
 */
internal fun BaseAPI.Companion.submitRating(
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
                        api.mapper.decodeFromString<DefaultResponse>(response.bodyString)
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

/**
 * Each request passes its own function name as requestId through a callable reference, so renaming
 * a method also changes that id.
 */
class RatingsReviewsAPIImpl(
    private val preferenceHelper: PreferenceHelper = PreferenceHelper(),
    cache: Cache =  Cache(CACHE_NAME)
) : BaseAPI(preferenceHelper, cache) {

    fun flag(ratingReviewFlagRequest: RatingReviewFlagRequest): Flow<DefaultResponse> {
        return requestWithFlow(
            endpoint = RatingReviewEndpoint.Flag,
            body = mapper.encodeToString(ratingReviewFlagRequest),
            tag = TAG,
            requestId = ::flag.name,
            method = Method.Post,
            authenticationEnabled = true
        )
    }

    /**
     * The cache key comes from the request object, so requests with the same requestId share one
     * key.
     */
    fun getRatings(ratingReviewRequest: RatingReviewRequest): Flow<RatingReviewResponse> {
        return requestWithFlow(
            endpoint = RatingReviewEndpoint.GetRatings(ratingReviewRequest),
            cacheId = ratingReviewRequest.getRequestId(),
            tag = TAG,
            requestId = ::getRatings.name,
            method = Method.Get
        )
    }

    /**
     * Cache entries are keyed by the stored account id, which keeps each account's reservation
     * ratings apart. Cache use stays off unless the caller asks for it.
     */
    fun getReservationRatings(useCache: Boolean = false): Flow<GetRatingResponse> {
        return requestWithFlow(
            endpoint = RatingReviewEndpoint.GetReservationRatings(preferenceHelper.getAccountId()),
            useCache = useCache,
            cacheId = preferenceHelper.getAccountId(),
            tag = TAG,
            requestId = ::getReservationRatings.name,
            method = Method.Get,
            authenticationEnabled = true
        )
    }

    fun getSummary(id: String, type: String): Flow<RatingSummaryResponse> {
        // The key joins id and type, so the same id under different types gets separate cache
        // entries; id "42" with type "park" gives "42-park".
        val cacheId = "$id-$type"

        return requestWithFlow(
            endpoint = RatingReviewEndpoint.GetSummary(id, type),
            cacheId = cacheId,
            tag = TAG,
            requestId = ::getSummary.name,
            method = Method.Get
        )
    }

    /**
     * Submitting uses PUT, while flag and vote use POST.
     */
    fun submitRating(ratingReviewSubmitRequest: RatingReviewSubmitRequest): Flow<DefaultResponse> {
        return requestWithFlow(
            endpoint = RatingReviewEndpoint.SubmitRating,
            body = mapper.encodeToString(ratingReviewSubmitRequest),
            tag = TAG,
            requestId = ::submitRating.name,
            method = Method.Put,
            authenticationEnabled = true
        )
    }

    fun vote(ratingReviewVoteRequest: RatingReviewVoteRequest): Flow<DefaultResponse> {
        return requestWithFlow(
            endpoint = RatingReviewEndpoint.Vote,
            body = mapper.encodeToString(ratingReviewVoteRequest),
            tag = TAG,
            requestId = ::vote.name,
            method = Method.Post,
            authenticationEnabled = true
        )
    }
    
    companion object {
        private const val CACHE_NAME = "RatingsReviewsAPI"
        private const val TAG = "RatingsReviewsAPIImpl"
    }

}
