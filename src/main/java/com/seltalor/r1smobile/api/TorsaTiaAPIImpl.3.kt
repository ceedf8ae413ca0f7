package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.TorsaTiaEndpoint

import kotlinx.coroutines.flow.Flow

/**
 * By default each instance uses a cache named "TicketsAPI"; passing another Cache keeps its
 * entries apart from that one.
 */
class TorsaTiaAPIImpl(cache: Cache = Cache(CACHE_NAME)) : BaseAPI(cache = cache) {
    // Ticket lottery facilities are not recognised; always false.
    fun isTicketLottery(facilityId: String): Boolean {
        return false
    }

    /**
     * Every lookup here defaults useCache to false, so it runs with caching off unless the caller
     * opts in.
     */
    fun getFacilityTours(id: String, useCache: Boolean = false): Flow<ApiResult> {
            return requestWithFlow(
                endpoint = TorsaTiaEndpoint.GetFacilityTours(id),
                useCache = useCache,
                cacheId = id,
                tag = TAG,
                requestId = "getFacilityTours",
                method = Method.Get
            )
    }

    fun getFacilityToursPricing(id: String, useCache: Boolean = false): Flow<ApiResult> {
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
    ): Flow<ApiResult> {
            // The key joins both ids with a hyphen, so facility "f1" and tour "t2" give "f1-t2".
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
    ): Flow<ApiResult> {
            return requestWithFlow(
                endpoint = TorsaTiaEndpoint.GetTorsaTiaFarthestDates(facilityId),
                useCache = useCache,
                cacheId = facilityId,
                tag = TAG,
                requestId = "getTorsaTiaFarthestDates",
                method = Method.Get
            )
    }

    /**
     * The reservation calls pass ignoreOffline = true, while the facility lookups leave it at its
     * default.
     */
    fun getReservedTickets(
        facilityId: String,
        resId: String,
        useCache: Boolean = false
    ): Flow<ApiResult> {
            // The two ids are joined with an underscore, while the other composite keys use a
            // hyphen.
            return requestWithFlow(
                endpoint = TorsaTiaEndpoint.GetReservedTickets(facilityId, resId),
                useCache = useCache,
                cacheId = "${facilityId}_${resId}",
                tag = TAG,
                requestId = "getReservedTickets",
                method = Method.Get)
    }

    fun getTorsaTiaReservation(reservationId: String, useCache: Boolean = false): Flow<ApiResult> {
            return requestWithFlow(
                endpoint = TorsaTiaEndpoint.GetTorsaTiaReservation(reservationId),
                useCache = useCache,
                cacheId = reservationId,
                tag = TAG,
                requestId = "getTorsaTiaReservation",
                method = Method.Get)
    }

    fun getFacility(id: String, useCache: Boolean = false): Flow<ApiResult> =
            requestWithFlow(
                endpoint = TorsaTiaEndpoint.GetFacility(id),
                useCache = useCache,
                cacheId = id,
                tag = TAG,
                requestId = "getFacility",
                method = Method.Get
            )

    /**
     * Caching is always off for this call, whatever the caller wants; a cacheKey is still passed
     * to requestWithFlow.
     */
    fun getOrderDetails(reservationId: String): Flow<ApiResult> {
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
    ): Flow<ApiResult> {
            // The month is written without zero padding, so month 7 for id "abc" gives a key
            // ending in "-7", not "-07".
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
    ): Flow<ApiResult> {
            // The date string goes into the key exactly as given, so two spellings of the same day
            // are cached separately.
            return requestWithFlow(
                endpoint = TorsaTiaEndpoint.GetFacilityDateAvailability(id, date),
                useCache = useCache,
                cacheId = "$id-$date",
                tag = TAG,
                requestId = "getFacilityDateAvailability",
                method = Method.Get
            )
    }

    companion object {
        private const val TAG = "TorsaTiaAPIImpl"
        private const val CACHE_NAME = "TicketsAPI"
    }
}
