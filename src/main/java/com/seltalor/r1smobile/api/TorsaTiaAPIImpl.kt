/*
 * Fetches ticket facility data from the network: tours, pricing, lotteries, availability,
 * reservations and order details. Two top-level extension functions handle one response type each
 * with a cache-then-network sequence. They read the cached body for the built URL and emit it if
 * it decodes. They then take the global request semaphore, make sure cookies are configured, run
 * the request, decode a 200–399 body and store it in the cache for GET calls that have a cache id.
 * The network result is emitted only when nothing came from the cache; any other status is logged
 * and thrown as ApiError. TorsaTiaAPIImpl wraps each endpoint in requestWithFlow as a GET, with a
 * cache id built from its arguments.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.StringUtils
import kotlinx.coroutines.flow.FlowCollector
import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.model.FacilityMonthAvailabilityResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withPermit
import com.seltalor.r1smobile.model.TicketsDailyAvailability
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.model.TicketsFacilityRate
import com.seltalor.r1smobile.model.GetTicketsResponse
import com.seltalor.r1smobile.model.FacilityFarthestDatesResponse
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.OderDetail
import com.seltalor.r1smobile.model.TourLottery
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.TorsaTiaEndpoint

/**
 * Emits the ticket facility for [endpoint] to [collector]: the cached copy first when [useCache] is set,
 * then the network response unless a cached value was already emitted.
 */
suspend fun BaseAPI.requestFacility(
    collector: FlowCollector<TicketFacility>,
    endpoint: Endpoint,
    parameters: List<Pair<String, Any?>>,
    useCache: Boolean,
    cacheId: String?,
    customHeaders: MutableMap<String, String>?,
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
    // The URL is built once and, together with cacheId, is the key for both the cache read below
    // and the cache write after a successful GET, so the same parameters reach the same entry.
    val finalUrl = endpoint.buildUrl(parameters)
    // Set once a cached value is emitted. The network request still runs afterwards and refreshes
    // the cache, but its result is then not emitted a second time.
    var hasEmitData = false

    // The cache is read only when useCache is true and a cacheId exists. If cache is null, the run
    // block is skipped and this behaves as a miss.
    if (useCache && cacheId != null) {
        cache?.run {
            val cachedResponse = StringUtils.readFromCache(finalUrl, "_", cacheId, this)
            var response: TicketFacility? = null

            // A cached body that fails to decode is only logged and leaves response null. That
            // counts as a miss, so the network path below still emits.
            try {
                if (cachedResponse != null) {
                    response = defaultSerializer.decodeFromString(TicketFacility.serializer(), cachedResponse)
                }
            } catch (exception: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $exception")
            }

            if (response != null) {
                hasEmitData = true
                LogHelper.print(tag, "$requestId get response from cache with type: $finalUrl id: $cacheId", null)
                collector.emit(response!!)
            }
        }
    }

    // The caller's headers are copied, so adding the flag below never changes the map that was
    // passed in.
    var headers = customHeaders?.toMutableMap()

    if (shouldHandlingContentDataError) {
        // A null customHeaders would leave headers null and drop the flag. A fresh map is created
        // here so the flag is always sent when shouldHandlingContentDataError is true.
        if (customHeaders.isNullOrEmpty()) {
            headers = mutableMapOf()
        }
        headers?.apply { this["LOADING_DATA_HANDLER"] = "1" }
    }

    //Global
    BaseAPI.requestSemaphore.acquire()
    // The permit is acquired outside the try and released in finally. A cookie failure, request
    // error, decode error or error status therefore frees it, and an acquire that never succeeded
    // releases nothing.
    val facility = try {
        // Cookies must be ready before any request. A false result aborts with cookiesFailure and
        // no network call is made.
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            throw ApiError.cookiesFailure
        }

        val request = request(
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
        // Every status from 200 through 399, redirects included, counts as success. The 400..403
        // branch and the else branch (404, 5xx and the rest) both log and throw ApiError carrying
        // the status code.
        when (request.statusCode) {
            in 200..399 -> {
                try {
                    // The body is decoded before it is cached, so only a body that parsed is
                    // stored. Non-GET methods never write to the cache.
                    val parsed = defaultSerializer.decodeFromString(TicketFacility.serializer(), request.bodyString)
                    if (cacheId != null && method == Method.Get) {
                        LogHelper.print(tag, "$requestId save on cache response with type: $finalUrl id: $cacheId", null)
                        cache?.storeInCache(request.bodyString, finalUrl, cacheId)
                    }
                    parsed
                } catch (exception: Throwable) {
                    // Any throwable from decoding or from storeInCache is wrapped as ApiError with
                    // code 1001.
                    throw ApiError(exception.toString(), 1001)
                }
            }

            in 400..403 -> {
                logError(tag, requestId, request)
                // A missing error message falls back to "unKnownError", while the HTTP status
                // becomes the error code.
                throw ApiError(request.error ?: "unKnownError", request.statusCode)
            }

            else -> {
                logError(tag, requestId, request)
                throw ApiError(request.error ?: "unKnownError", request.statusCode)
            }
        }
    } finally {
        BaseAPI.requestSemaphore.release()
    }

    // With a valid cached entry, the collector receives exactly one value, the cached one. On a
    // miss it receives the network value once. A network failure after a cached emit still
    // propagates to the collector.
    if (!hasEmitData) {
        collector.emit(facility)
    }
}

/**
 * Follows the same cache-then-network sequence as requestFacility but returns a cold Flow, so
 * nothing runs until collection and each collection repeats the cache read and the request. The
 * cache is read through cache.getFromCache rather than StringUtils.readFromCache.
 */
fun TorsaTiaAPIImpl.requestFacilityMonthAvailabilityFlow(
    endpoint: Endpoint,
    parameters: List<String>,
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
): Flow<FacilityMonthAvailabilityResponse> = flow {
    val requestURL = endpoint.buildUrl(parameters)
    var isResponseFromCache = false
    if (useCache && cacheId != null) {
        // A null cache or a null result counts as a miss, and the request below then supplies the
        // only emitted value.
        val cached = cache?.getFromCache<FacilityMonthAvailabilityResponse>(requestURL, cacheId)
        if (cached != null) {
            isResponseFromCache = true
            LogHelper.print(tag, "$requestId get response from cache with type: $requestURL id: $cacheId", null)
            emit(cached)
        }
    }

    var headers: MutableMap<String, String>? = customHeaders?.toMutableMap()
    if (shouldHandlingContentDataError) {
        // Flag the request so content data errors are handled
        if (customHeaders.isNullOrEmpty()) {
            headers = LinkedHashMap()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }
    // withPermit releases the global permit whether the block returns or throws, which matches the
    // acquire/finally pairing in requestFacility.
    val result = BaseAPI.requestSemaphore.withPermit {
        if (!CookieManager.shared().configureCookiesIfNeeded()) {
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
            timeoutRead
        )
        if (response.statusCode in 200..399) {
            // These checks compare the fixed response type with ByteArray and DefaultResponse.
            // When neither matches, the body is decoded with defaultSerializer.
            if (FacilityMonthAvailabilityResponse::class == ByteArray::class) {
                response.bodyByteArray as FacilityMonthAvailabilityResponse
            } else if (FacilityMonthAvailabilityResponse::class == DefaultResponse::class) {
                DefaultResponse as FacilityMonthAvailabilityResponse
            } else {
                try {
                    val decodedObject = defaultSerializer.decodeFromString(FacilityMonthAvailabilityResponse.serializer(), response.bodyString)
                    if (cacheId != null && method == Method.Get) {
                        // Rebuilt from the same endpoint and parameters as requestURL, so the
                        // write key matches the key read at the top of the flow.
                        val cacheURL = endpoint.buildUrl(parameters)
                        LogHelper.print(tag, "$requestId save on cache response with type: $cacheURL id: $cacheId", null)
                        cache?.storeInCache(response.bodyString, cacheURL, cacheId)
                    }
                    decodedObject
                } catch (th: Throwable) {
                    throw ApiError(th.toString(), 1001)
                }
            }
        } else if (response.statusCode in 400 until 404) {
            logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        } else {
            logError(tag, requestId, response)
            throw ApiError(response.error ?: "unKnownError", response.statusCode)
        }
    }
    // The network value is emitted only on a cache miss, so a collector gets one value per
    // collection when the request succeeds.
    if (!isResponseFromCache) {
        emit(result)
    }
}

/**
 * A Cache named CACHE_NAME is used unless another is passed in. Every public method below sends a
 * GET through requestWithFlow, tagged with TAG and a requestId matching the method name, which
 * appears in the log lines.
 */
class TorsaTiaAPIImpl(cache: Cache = Cache(CACHE_NAME)) : BaseAPI(cache = cache) {
    // Ticket lottery facilities are not recognised; always false.
    fun isTicketLottery(facilityId: String): Boolean {
        return false
    }

    /**
     * The bare facility id is the cacheId here, just as in getFacilityToursPricing and
     * getFacility.
     */
    fun getFacilityTours(id: String, useCache: Boolean = false): Flow<List<Tour>> {
            return requestWithFlow(
                endpoint = TorsaTiaEndpoint.GetFacilityTours(id),
                useCache = useCache,
                cacheId = id,
                tag = TAG,
                requestId = "getFacilityTours",
                method = Method.Get
            )
    }

    fun getFacilityToursPricing(id: String, useCache: Boolean = false): Flow<TicketsFacilityRate> {
            return requestWithFlow(
                endpoint = TorsaTiaEndpoint.GetFacilityToursPricing(id),
                useCache = useCache,
                cacheId = id,
                tag = TAG,
                requestId = "getFacilityToursPricing",
                method = Method.Get
            )
    }

    fun getTourLotteryInstance(
        facilityId: String,
        tourId: String,
        useCache: Boolean = false
    ): Flow<List<TourLottery>> {
            // The cacheId joins both ids with a hyphen; for example facility "F1" and tour "T2"
            // give "F1-T2".
            return requestWithFlow(
                endpoint = TorsaTiaEndpoint.GetTourLotteryInstance(facilityId, tourId),
                useCache = useCache,
                cacheId = "$facilityId-$tourId",
                tag = TAG,
                requestId = "getTourLotteryInstance",
                method = Method.Get
            )
    }

    fun getTorsaTiaFarthestDates(
        facilityId: String,
        useCache: Boolean = false
    ): Flow<FacilityFarthestDatesResponse> {
            return requestWithFlow(
                endpoint = TorsaTiaEndpoint.GetTorsaTiaFarthestDates(facilityId),
                useCache = useCache,
                cacheId = facilityId,
                tag = TAG,
                requestId = "getTorsaTiaFarthestDates",
                method = Method.Get
            )
    }

    fun getReservedTickets(
        facilityId: String,
        resId: String,
        useCache: Boolean = false
    ): Flow<GetTicketsResponse> {
            // This cacheId uses an underscore instead; for example "F1" and "R9" give "F1_R9".
            return requestWithFlow(
                endpoint = TorsaTiaEndpoint.GetReservedTickets(facilityId, resId),
                useCache = useCache,
                cacheId = "${facilityId}_${resId}",
                tag = TAG,
                requestId = "getReservedTickets",
                method = Method.Get)
    }

    /**
     * The reservation id alone is the cacheId, as it is for getOrderDetails.
     */
    fun getTorsaTiaReservation(reservationId: String, useCache: Boolean = false): Flow<ReservationBase> {
            return requestWithFlow(
                endpoint = TorsaTiaEndpoint.GetTorsaTiaReservation(reservationId),
                useCache = useCache,
                cacheId = reservationId,
                tag = TAG,
                requestId = "getTorsaTiaReservation",
                method = Method.Get)
    }

    fun getFacility(id: String, useCache: Boolean = false): Flow<TicketFacility> =
            requestWithFlow(
                endpoint = TorsaTiaEndpoint.GetFacility(id),
                useCache = useCache,
                cacheId = id,
                tag = TAG,
                requestId = "getFacility",
                method = Method.Get
            )

    /**
     * useCache is fixed to false, so a cached copy is never read, although reservationId is still
     * passed as cacheId.
     */
    fun getOrderDetails(reservationId: String): Flow<OderDetail> {
            return requestWithFlow(
                endpoint = TorsaTiaEndpoint.GetOrderDetails(reservationId),
                useCache = false,
                cacheId = reservationId,
                tag = TAG,
                requestId = "getOrderDetails",
                method = Method.Get)
    }

    fun getFacilityMonthAvailability(
        id: String,
        year: Int,
        month: Int,
        tourId: String? = null,
        useCache: Boolean = false
    ): Flow<FacilityMonthAvailabilityResponse> {
            // The cacheId leaves out tourId and does not zero-pad the month. For id "A", year 1
            // and month 5 it is "A-1-5" whatever tourId is.
            return requestWithFlow(
                endpoint = TorsaTiaEndpoint.GetFacilityMonthAvailability(id, year, month, tourId),
                useCache = useCache,
                cacheId = "$id-$year-$month",
                tag = TAG,
                requestId = "getFacilityMonthAvailability",
                method = Method.Get
            )
    }

    fun getFacilityDateAvailability(
        id: String,
        date: String,
        useCache: Boolean = false
    ): Flow<List<TicketsDailyAvailability>> {
            // The date string goes into the cacheId verbatim, so two spellings of the same day
            // give separate ids.
            return requestWithFlow(
                endpoint = TorsaTiaEndpoint.GetFacilityDateAvailability(id, date),
                useCache = useCache,
                cacheId = "$id-$date",
                tag = TAG,
                requestId = "getFacilityDateAvailability",
                method = Method.Get
            )
    }

    /**
     * TAG labels this class's log lines. CACHE_NAME names the default Cache created by the
     * constructor.
     */
    companion object {
        private const val TAG = "TorsaTiaAPIImpl"
        private const val CACHE_NAME = "TicketsAPI"
    }
}
