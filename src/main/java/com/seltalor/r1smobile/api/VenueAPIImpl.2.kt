package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.VenuesEndpoint
import com.seltalor.r1smobile.model.CreateReservationResponse
import com.seltalor.r1smobile.model.GetFacilityMonthlyAvailabilityResponse
import com.seltalor.r1smobile.model.GetVenueAvailabilityResponse
import com.seltalor.r1smobile.model.GetVenueFacilityResponse
import com.seltalor.r1smobile.model.GetVenueMonthlyAvailabilityResponse
import com.seltalor.r1smobile.model.GetVenueReservationPriceRequest
import com.seltalor.r1smobile.model.GetVenueResponse
import com.seltalor.r1smobile.model.GetVenueSeasonResponse
import com.seltalor.r1smobile.model.GetVenuesResponse
import com.seltalor.r1smobile.model.PriceDetails
import com.seltalor.r1smobile.model.VenueReservationPrice
import com.seltalor.r1smobile.model.VenueReservationRequest
import kotlinx.coroutines.flow.Flow
import java.util.Date

/**
 * Every call goes through BaseAPI.requestWithFlow. By default, responses can be stored in a Cache
 * named by CACHE_NAME. Passing a different Cache to the constructor replaces it.
 */
class VenueAPIImpl(
  cache: Cache = Cache(CACHE_NAME)
) : BaseAPI(
  cache = cache
) {

    /**
     * TAG is passed with every request. Each method also sends its own requestId string.
     */
    companion object {
        private const val TAG = "VenueAPIImpl"
        private const val CACHE_NAME = "VenueAPI"
    }

    /**
     * Creating a reservation is an authenticated POST. The request is encoded with
     * defaultSerializer into the body. It passes no useCache or cacheId, so only the GET lookups
     * below can be cached.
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
     * This is an unauthenticated GET. Caching is off unless the caller sets useCache to true. The
     * cacheId is the facility id.
     */
    fun getFacilityMonthlyAvailability(id: String, year: Int, month: Int, useCache: Boolean = false): Flow<GetFacilityMonthlyAvailabilityResponse> {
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
     * Pricing is sent the same way as createReservation: an authenticated POST with a serialized
     * body. It is not cached, even though it only returns a price.
     */
    fun getReservationPrice(request: GetVenueReservationPriceRequest): Flow<VenueReservationPrice> {
        return requestWithFlow(
            endpoint = VenuesEndpoint.GetReservationPrice,
            tag = TAG,
            requestId = "getReservationPrice",
            body = defaultSerializer.encodeToString(GetVenueReservationPriceRequest.serializer(), request),
            method = Method.Post,
            authenticationEnabled = true
        )
    }

    /**
     * The venue lookups from here on follow one pattern: a public GET, caching only when useCache
     * is true, with the id as cacheId.
     */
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
     * A null date is passed to the endpoint as is.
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

    fun getVenueFees(id: String, useCache: Boolean = false): Flow<List<PriceDetails>> {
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

    fun getVenueMonthlyAvailability(id: String, year: Int, month: Int, useCache: Boolean = false): Flow<GetVenueMonthlyAvailabilityResponse> {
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
}
