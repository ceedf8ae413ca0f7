package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.CampingEndpoint
import com.seltalor.r1smobile.model.CampgroundAvailabilityData
import com.seltalor.r1smobile.model.CampingAvailabilityRequestData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Every method on this class shares one cache, named CACHE_NAME by default. Another Cache can be
 * injected in its place.
 */
class CampingAPIImpl(cache: Cache = Cache(CACHE_NAME)) : BaseAPI(cache = cache) {

    /**
     * @param id The campgroundID
     */
    fun getCampground(id: String, useCache: Boolean = false) =
        requestWithFlow(
            endpoint = CampingEndpoint.GetCampground(id),
            parameters = null,
            useCache = useCache,
            cacheId = id,
            tag = TAG,
            requestId = "getCampground",
            method = Method.Get
        ).flowOn(Dispatchers.IO)

    /**
     * @param campgroundId The campground ID
     */
    fun getRates(campgroundId: String, useCache: Boolean = false) =
        requestWithFlow(
            endpoint = CampingEndpoint.GetRates(campgroundId),
            parameters = null,
            useCache = useCache,
            cacheId = campgroundId,
            tag = TAG,
            requestId = "getRates",
            method = Method.Get
        ).flowOn(Dispatchers.IO)

    /**
     * @param request The request data
     */
    fun fetchCampgroundMonthlyAvailability(
        request: CampingAvailabilityRequestData,
        useCache: Boolean
    ) = requestWithFlow<CampgroundAvailabilityData>(
        endpoint = CampingEndpoint.GetCampgroundMonthlyAvailability(request.campgroundId),
        parameters = mutableListOf<Pair<String, String>>().apply {
            // start_date is added only when formattedDate() returns non-null. Otherwise the
            // parameter list stays empty and the request carries no start_date.
            request.formattedDate()?.let {
                add("start_date" to it)
            }
        },
        useCache = useCache,
        cacheId = request.campgroundId,
        tag = TAG,
        requestId = "fetchCampgroundMonthlyAvailability",
        method = Method.Get
    ).flowOn(Dispatchers.IO)

    /**
     * @param request The request data
     */
    fun fetchMergedCampgroundMonthlyAvailability(
        request: CampingAvailabilityRequestData,
        useCache: Boolean
    ) = flow {
        // Wrapping in a flow builder defers building the request until collection. Each collection
        // calls fetchCampgroundMonthlyAvailability again, so it issues a fresh request. The inner
        // flow already runs on Dispatchers.IO, so no flowOn is needed here.
        emitAll(fetchCampgroundMonthlyAvailability(request, useCache))
    }

    /**
     * Unlike most methods here, useCache has no default, so every caller must choose whether to
     * read from the cache.
     */
    fun getFacilityMedia(id: String, useCache: Boolean) = requestWithFlow(
        endpoint = CampingEndpoint.GetFacilityMedia(id),
        parameters = null,
        useCache = useCache,
        cacheId = id,
        tag = TAG,
        requestId = "getFacilityMedia",
        method = Method.Get
    ).flowOn(Dispatchers.IO)

    /**
     * Named arguments are used, so the different argument order here has no effect on the call.
     */
    fun getReleases(campgroundId: String, useCache: Boolean = false) = requestWithFlow(
        endpoint = CampingEndpoint.GetReleases(campgroundId),
        parameters = null,
        method = Method.Get,
        tag = TAG,
        requestId = "getReleases",
        cacheId = campgroundId,
        useCache = useCache
    ).flowOn(Dispatchers.IO)

    /**
     * @param id The campsiteId
     */
    fun getCyravia(id: String, useCache: Boolean = false) = requestWithFlow(
        endpoint = CampingEndpoint.GetCyravia(id),
        parameters = null,
        method = Method.Get,
        tag = TAG,
        requestId = "getCyravia",
        cacheId = id,
        useCache = useCache
    ).flowOn(Dispatchers.IO)

    /**
     * @param id The campsiteID
     */
    fun getCampsite(id: String, useCache: Boolean = false) = requestWithFlow(
        endpoint = CampingEndpoint.GetCampsite(id),
        parameters = null,
        method = Method.Get,
        tag = TAG,
        requestId = "getCampsite",
        cacheId = id,
        useCache = useCache
    ).flowOn(Dispatchers.IO)

    /**
     * Retrieve the current Camping Lottery for a specific Facility
     * @param facilityId The facility Id
     */
    fun getCurrentCampingLottery(facilityId: String) = requestWithFlow(
        endpoint = CampingEndpoint.GetCurrentCampingLottery(facilityId),
        parameters = null,
        method = Method.Get,
        tag = TAG,
        requestId = "getCurrentCampingLottery",
        cacheId = facilityId,
        useCache = false
    ).flowOn(Dispatchers.IO)

    /**
     * @param id The vending gatewayId
     */
    fun getGateway(id: String, useCache: Boolean = false) = requestWithFlow(
        endpoint = CampingEndpoint.GetGateway(id),
        parameters = null,
        method = Method.Get,
        tag = TAG,
        requestId = "getGateWay",
        cacheId = id,
        useCache = useCache,
        customHeaders = mapOf("Accept" to "application/json")
    ).flowOn(Dispatchers.IO)

    /**
     * TAG is passed as the tag of every request in this class, and CACHE_NAME names its default
     * cache.
     */
    companion object {
        private const val TAG = "CampingAPIImpl"
        private const val CACHE_NAME = "CampingApi"
    }
}
