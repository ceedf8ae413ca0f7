/*
 * Wraps venue and facility HTTP calls as cold Flows; nothing runs until a Flow is collected. Most
 * methods only choose arguments for the inherited requestWithFlow: the endpoint, the HTTP method,
 * a request id for logs, and whether authentication is on. The Get methods pass the venue or
 * facility id as cacheId, while the two Post methods send a JSON body made by defaultSerializer
 * and pass no cacheId. The long getFacilityMonthlyAvailability overload writes the pipeline out
 * inline: an optional cache read and emit, header setup, a cookie check and request under a
 * semaphore permit, decoding or an error by status code, then an emit of the network result only
 * when nothing came from the cache.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.VenuesEndpoint
import com.seltalor.r1smobile.model.CreateReservationResponse
import com.seltalor.r1smobile.model.GetFacilityMonthlyAvailabilitySummaryResponse
import com.seltalor.r1smobile.model.GetVenueAvailabilityResponse
import com.seltalor.r1smobile.model.GetVenueFacilityResponse
import com.seltalor.r1smobile.model.GetVenueMonthlyAvailabilitySummaryResponse
import com.seltalor.r1smobile.model.GetVenueReservationPriceRequest
import com.seltalor.r1smobile.model.GetVenueResponse
import com.seltalor.r1smobile.model.GetVenueSeasonResponse
import com.seltalor.r1smobile.model.GetVenuesResponse
import com.seltalor.r1smobile.model.VenueFees
import com.seltalor.r1smobile.model.GetVenueReservationPriceResponse
import com.seltalor.r1smobile.model.VenueReservationRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import java.util.Date

/**
 * The cache defaults to one named by CACHE_NAME and is handed to BaseAPI; the inline overload
 * reads it back through the nullable cache property, so every cache step is skipped when it is
 * null.
 */
class VenueAPIImpl(
  cache: Cache = Cache(CACHE_NAME)
) : BaseAPI(
  cache = cache
) {

    companion object {
        /**
         * Log tag given to every request made by this class.
         */
        private const val TAG = "VenueAPIImpl"
        private const val CACHE_NAME = "VenueAPI"
    }

    /**
     * Authenticated Post whose body is the request encoded as JSON; no cacheId is given, so a
     * reservation result is never tied to a cache id here.
     */
    fun createReservation(request: VenueReservationRequest): Flow<CreateReservationResponse> {
        return requestWithFlow(
            endpoint = VenuesEndpoint.CreateReservation,
            tag = TAG,
            requestId = "createReservation",
            body = defaultSerializer.encodeToString(VenueReservationRequest.serializer(), request),
            method = Method.Post,
            authenticationEnabled = true
        )
    }

    /**
     * Year and month go only into the endpoint; cacheId is just the facility id, so different
     * months of one facility share that id.
     */
    fun getFacilityMonthlyAvailability(id: String, year: Int, month: Int, useCache: Boolean = false): Flow<GetFacilityMonthlyAvailabilitySummaryResponse> {
        return requestWithFlow(
            endpoint = VenuesEndpoint.GetFacilityMonthlyAvailability(id, year, month),
            useCache = useCache,
            cacheId = id,
            tag = TAG,
            requestId = "getFacilityMonthlyAvailability",
            method = Method.Get,
            authenticationEnabled = false
        )
    }

    /**
     * Authenticated Post like createReservation; the price request is encoded to JSON before
     * sending.
     */
    fun getReservationPrice(getVenueReservationPriceRequest: GetVenueReservationPriceRequest): Flow<GetVenueReservationPriceResponse> {
        return requestWithFlow(
            endpoint = VenuesEndpoint.GetReservationPrice,
            tag = TAG,
            requestId = "getReservationPrice",
            body = defaultSerializer.encodeToString(GetVenueReservationPriceRequest.serializer(), getVenueReservationPriceRequest),
            method = Method.Post,
            authenticationEnabled = true
        )
    }

    /**
     * Collects getVenue with useCache left false and suspends until the first item arrives;
     * first() then cancels the flow, and any error thrown by the request reaches the caller.
     */
    suspend fun getVenueDetails(id: String): GetVenueResponse = getVenue(id).first()

    fun getVenue(id: String, useCache: Boolean = false): Flow<GetVenueResponse> {
        return requestWithFlow(
            endpoint = VenuesEndpoint.GetVenue(id),
            useCache = useCache,
            cacheId = id,
            tag = TAG,
            requestId = "getVenue",
            method = Method.Get,
            authenticationEnabled = false
        )
    }

    /**
     * A null date is passed to the endpoint unchanged; cacheId holds only the venue id, so
     * requests for different dates share it.
     */
    fun getVenueAvailability(id: String, date: Date?, useCache: Boolean = false): Flow<GetVenueAvailabilityResponse> {
        return requestWithFlow(
            endpoint = VenuesEndpoint.GetVenueAvailability(id, date),
            useCache = useCache,
            cacheId = id,
            tag = TAG,
            requestId = "getVenueAvailability",
            method = Method.Get,
            authenticationEnabled = false
        )
    }

    /**
     * Public read with no authentication, keyed for caching by the given id.
     */
    fun getVenueFacility(id: String, useCache: Boolean = false): Flow<GetVenueFacilityResponse> {
        return requestWithFlow(
            endpoint = VenuesEndpoint.GetVenueFacility(id),
            useCache = useCache,
            cacheId = id,
            tag = TAG,
            requestId = "getVenueFacility",
            method = Method.Get,
            authenticationEnabled = false
        )
    }

    /**
     * Returns VenueFees directly; it is not wrapped in a response type like the other reads.
     */
    fun getVenueFees(id: String, useCache: Boolean = false): Flow<VenueFees> {
        return requestWithFlow(
            endpoint = VenuesEndpoint.GetVenueFees(id),
            useCache = useCache,
            cacheId = id,
            tag = TAG,
            requestId = "getVenueFees",
            method = Method.Get,
            authenticationEnabled = false
        )
    }

    fun getVenueMonthlyAvailability(id: String, year: Int, month: Int, useCache: Boolean = false): Flow<GetVenueMonthlyAvailabilitySummaryResponse> {
        return requestWithFlow(
            endpoint = VenuesEndpoint.GetVenueMonthlyAvailability(id, year, month),
            useCache = useCache,
            cacheId = id,
            tag = TAG,
            requestId = "getVenueMonthlyAvailability",
            method = Method.Get,
            authenticationEnabled = false
        )
    }

    /**
     * Same pattern as getVenue, with the season endpoint.
     */
    fun getVenueSeason(id: String, useCache: Boolean = false): Flow<GetVenueSeasonResponse> {
        return requestWithFlow(
            endpoint = VenuesEndpoint.GetVenueSeason(id),
            useCache = useCache,
            cacheId = id,
            tag = TAG,
            requestId = "getVenueSeason",
            method = Method.Get,
            authenticationEnabled = false
        )
    }

    /**
     * The id both builds the endpoint and serves as cacheId.
     */
    fun getVenues(id: String, useCache: Boolean = false): Flow<GetVenuesResponse> {
        return requestWithFlow(
            endpoint = VenuesEndpoint.GetVenues(id),
            useCache = useCache,
            cacheId = id,
            tag = TAG,
            requestId = "getVenues",
            method = Method.Get,
            authenticationEnabled = false
        )
    }

    /**
     * Each collection repeats the whole sequence. The parameters follow those of request; timeout
     * and timeoutRead are forwarded to it unchanged.
     */
    fun getFacilityMonthlyAvailability(
        endpoint: Endpoint,
        parameters: List<Pair<String, Any?>>,
        useCache: Boolean,
        cacheId: String?,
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
    ): Flow<GetFacilityMonthlyAvailabilitySummaryResponse> = flow {
        // The key is the full URL built from endpoint and parameters, so the same cacheId with
        // different query values maps to separate cache entries.
        val cacheKey = endpoint.buildUrl(parameters)
        // Records whether a cached value was already sent, which decides the final emit.
        var didEmitFromCache = false

        // A cache read needs both useCache and a non-null cacheId; if either is missing the flow
        // goes straight to the network.
        if (useCache && cacheId != null) {
            val response = cache?.let { cache ->
                cache.getFromCache<GetFacilityMonthlyAvailabilitySummaryResponse>(cacheKey, cacheId)
            }
            // The cached value is emitted at once, but the network request below still runs and
            // may still throw afterwards.
            if (response != null) {
                didEmitFromCache = true
                LogHelper.print(tag, "$requestId get response from cache with type: $cacheKey id: $cacheId", null)
                emit(response)
            }
        }

        // The caller's map is copied before it is changed. For example, null customHeaders with
        // the flag set gives {LOADING_DATA_HANDLER=1}, and null with the flag off stays null.
        val headersWithLoadingDataHandler: MutableMap<String, String>? = if (shouldHandlingContentDataError) {
            val mutableHeaders = customHeaders?.toMutableMap() ?: mutableMapOf()
            mutableHeaders["LOADING_DATA_HANDLER"] = "1"
            mutableHeaders
        } else {
            customHeaders?.toMutableMap()
        }

        // Use semaphore to limit concurrent requests
        val response: GetFacilityMonthlyAvailabilitySummaryResponse = requestSemaphore.withPermit {
            // Check cookies before making request
            val configured = CookieManager.shared().configureCookiesIfNeeded()
            // A cookie failure ends the flow with ApiError.cookiesFailure before any request is
            // sent.
            if (!configured) {
                throw ApiError.cookiesFailure
            }

            // The arguments are positional, so their order must match request's parameter list
            // exactly.
            val httpResponse = request(
                endpoint,
                body,
                dataPart,
                parameters,
                headersWithLoadingDataHandler,
                method,
                tag,
                requestId,
                authenticationEnabled,
                timeout,
                timeoutRead
            )

            // Any status from 200 to 399 counts as success and goes to decoding.
            when (httpResponse.statusCode) {
                in 200..399 -> {
                    if (GetFacilityMonthlyAvailabilitySummaryResponse::class == ByteArray::class) {
                        // Raw body when the expected response is a byte array
                        @Suppress("UNCHECKED_CAST")
                        httpResponse.bodyByteArray as GetFacilityMonthlyAvailabilitySummaryResponse
                    } else if (GetFacilityMonthlyAvailabilitySummaryResponse::class == DefaultResponse::class) {
                        // Special handling when the expected response is DefaultResponse
                        @Suppress("UNCHECKED_CAST")
                        DefaultResponse as GetFacilityMonthlyAvailabilitySummaryResponse
                    } else {
                        // The try covers both decoding and the cache write, so a failure in either
                        // becomes ApiError code 1001.
                        try {
                            // Try to parse the JSON string into the expected type
                            val decodedObject = getDefaultSerializer().decodeFromString(
                                GetFacilityMonthlyAvailabilitySummaryResponse.serializer(),
                                httpResponse.bodyString
                            )

                            // Cache the response if needed
                            if (cacheId != null && method == Method.Get) {
                                // This rebuilds the same URL as cacheKey, so the entry lands where
                                // the read above looks. The raw body string is stored rather than
                                // the decoded object. Caching needs only a Get and a cacheId, not
                                // useCache, so a call with useCache false still refreshes the
                                // cache.
                                val cacheUrl = endpoint.buildUrl(parameters)
                                LogHelper.print(
                                    tag,
                                    "$requestId save on cache response with type: $cacheUrl id: $cacheId",
                                    null
                                )
                                cache?.storeInCache(
                                    httpResponse.bodyString,
                                    cacheUrl,
                                    cacheId
                                )
                            }

                            // The decoded object is the value of the try, and through it the value
                            // returned by withPermit.
                            decodedObject
                        } catch (e: Throwable) {
                            throw ApiError(e.toString(), 1001)
                        }
                    }
                }
                in 400..403 -> {
                    // This branch and the else branch act the same: log, then throw with the HTTP
                    // status as the code. For example, a 404 falls to else and throws
                    // ApiError("unKnownError", 404) when httpResponse.error is null.
                    logError(tag, requestId, httpResponse)
                    throw ApiError(
                        httpResponse.error ?: "unKnownError",
                        httpResponse.statusCode
                    )
                }
                else -> {
                    logError(tag, requestId, httpResponse)
                    throw ApiError(
                        httpResponse.error ?: "unKnownError",
                        httpResponse.statusCode
                    )
                }
            }
        }

        // After a cache hit the fresh response only updates the cache and is not emitted, so
        // collectors receive exactly one value: the cached one when there was a hit, otherwise the
        // network one.
        if (!didEmitFromCache) {
            emit(response)
        }
    }
}
