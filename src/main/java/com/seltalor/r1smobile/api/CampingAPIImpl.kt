package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.model.CampsiteAvailabilityData
import com.seltalor.r1smobile.utilities.dates.formatNewAvailAPIDateStrUTC
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.dates.startOfMonthUTC
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import java.util.Date
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.CampingEndpoint
import com.seltalor.r1smobile.model.CampgroundAvailabilityData
import com.seltalor.r1smobile.model.Gateway
import com.seltalor.r1smobile.model.CampingLottery
import com.seltalor.r1smobile.model.GetCampsiteResponse
import com.seltalor.r1smobile.model.GetCyraviaResponse
import com.seltalor.r1smobile.model.GetReleaseResponse
import com.seltalor.r1smobile.model.FacilityMediaResponse
import com.seltalor.r1smobile.model.GetRatesResponse
import com.seltalor.r1smobile.model.GetCampgroundResponse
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
        requestWithFlow<GetCampgroundResponse>(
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
        requestWithFlow<GetRatesResponse>(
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

    /*
        When the start date and the end date of the request fall in different months, the monthly availability is requested
        for the month of the start date and for the month of the end date, and the availabilities of every campsite are merged.
        Example:
        First month (startDate=2021-06-01)
        Campsite 000001: [2021-06-01: "Available", 2021-06-02: "Not Available", 2021-06-03:"Not Reservable"]
        Campsite 000002: [2021-06-01: "Available", 2021-06-02: "Not Available", 2021-06-03:"Not Reservable"]

        Second month (startDate=2021-07-01)
        Campsite 000001: [2021-07-01: "Available", 2021-07-02: "Not Available", 2021-07-03:"Not Reservable"]
        Campsite 000002: [2021-07-01: "Available", 2021-07-02: "Not Available", 2021-07-03:"Not Reservable"]

        and result should be this
        Campsite 000001: [2021-06-01: "Available", 2021-06-02: "Not Available", 2021-06-03:"Not Reservable", 2021-07-01: "Available", 2021-07-02: "Not Available", 2021-07-03:"Not Reservable"]
        Campsite 000002: [2021-06-01: "Available", 2021-06-02: "Not Available", 2021-06-03:"Not Reservable", 2021-07-01: "Available", 2021-07-02: "Not Available", 2021-07-03:"Not Reservable"]
     */
    fun fetchMergedCampgroundMonthlyAvailability(request: CampingAvailabilityRequestData, useCache: Boolean) = flow {
        val startDate = request.startDate?.parseDateStringUTC()
        val endDate = request.endDate?.parseDateStringUTC()
        // Without a parsed start date, the current time is used, and the single-request path below
        // is only taken when this equals the end date's month start.
        val startMonthDate = startDate?.startOfMonthUTC() ?: Date()

        // without an end date, or when both dates are in the same month, make the request unmerged
        if (endDate == null || startMonthDate == endDate.startOfMonthUTC()) {
            // Only the first emitted value is taken and collection then stops.
            val item = fetchCampgroundMonthlyAvailability(request, useCache).first()
            emit(item)
            return@flow
        }

        // Only campgroundId and startDate are copied, so each sub-request has no end date and asks
        // for the one month of its start date. For 2021-06-28 to 2021-07-03 the requests use
        // 2021-06-28 and 2021-07-03.
        val firstMonthRequest = CampingAvailabilityRequestData().apply {
            campgroundId = request.campgroundId
            this.startDate = startDate?.formatNewAvailAPIDateStrUTC()
        }

        val firstMonthAvailability = fetchCampgroundMonthlyAvailability(firstMonthRequest, useCache).first()

        val secondMonthRequest = CampingAvailabilityRequestData().apply {
            campgroundId = request.campgroundId
            // endDate is non-null here because the null case returned above.
            this.startDate = endDate.formatNewAvailAPIDateStrUTC()
        }

        // The two months are fetched one after the other; a failure in either fails the whole
        // flow.
        val secondMonthAvailability = fetchCampgroundMonthlyAvailability(secondMonthRequest, useCache).first()

        // merge the cyravia of both months into the first month's result
        val newCyravia = mutableMapOf<String, CampsiteAvailabilityData>()
        newCyravia.putAll(firstMonthAvailability.cyravia.orEmpty())

        // Cyravia that exist only in the second month are added unchanged.
        secondMonthAvailability.cyravia.orEmpty().forEach { (campsiteKey, value) ->
            firstMonthAvailability.cyravia?.get(campsiteKey)?.let { existingCampsite ->
                val availabilities = mutableMapOf<String, String>()
                availabilities.putAll(existingCampsite.availabilities.orEmpty())

                // get the existing availability for the month and merge it with the all other months availabilities
                value.availabilities?.forEach { (dateKey, value) ->
                    availabilities[dateKey] = value
                }

                // This changes the campsite object inside the first month's result rather than a
                // copy.
                existingCampsite.availabilities = availabilities
                newCyravia[campsiteKey] = existingCampsite
            } ?: newCyravia.put(campsiteKey, value)
        }

        // Apart from cyravia, every field of the result comes from the first month's response.
        firstMonthAvailability.cyravia = newCyravia

        emit(firstMonthAvailability)
    }

    /**
     * Unlike most methods here, useCache has no default, so every caller must choose whether to
     * read from the cache.
     */
    fun getFacilityMedia(id: String, useCache: Boolean) = requestWithFlow<FacilityMediaResponse>(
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
    fun getReleases(campgroundId: String, useCache: Boolean = false) = requestWithFlow<GetReleaseResponse>(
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
    fun getCyravia(id: String, useCache: Boolean = false) = requestWithFlow<GetCyraviaResponse>(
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
    fun getCampsite(id: String, useCache: Boolean = false) = requestWithFlow<GetCampsiteResponse>(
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
    fun getCurrentCampingLottery(facilityId: String) = requestWithFlow<CampingLottery>(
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
    fun getGateway(id: String, useCache: Boolean = false) = requestWithFlow<Gateway>(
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
