/*
 * Exposes ParkPass endpoints as Kotlin Flows by handing each request to BaseAPI's requestWithFlow,
 * which receives an endpoint object, a caching flag, a cache id, the shared TAG and a per-method
 * request id. The only state the methods share is the Cache given to the constructor. Methods
 * differ only in their arguments: getPassFacilities is the only one that reads the cache by
 * default, and getPassFacility and getPasses send no authentication. The last two methods,
 * getPassFacility and getPassReservation, pass a caller-supplied cache id.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.ParkPassEndpoint
import com.seltalor.r1smobile.model.MyPassesResponse
import com.seltalor.r1smobile.model.FacilityPassesResponse
import com.seltalor.r1smobile.model.FacilityPassResponse
import com.seltalor.r1smobile.model.ReservationPassResponse
import kotlinx.coroutines.flow.Flow

/** Endpoint accessor for ParkPass APIs. */
class ParkPassAPIImpl(
    cache: Cache = Cache(CACHE_NAME),
): BaseAPI(
    cache = cache,
) {
    /** Returns the passes of the current user. */
    fun getMyPasses(
        useCache: Boolean = false,
    ): Flow<MyPassesResponse> =
        requestWithFlow(
            endpoint = ParkPassEndpoint.GetMyPasses,
            parameters = null,
            useCache = useCache,
            cacheId = "",
            customHeaders = null,
            tag = TAG,
            requestId = "getMyPasses",
            authenticationEnabled = true)

    /** Returns facilities information for ParkPass. */
    fun getPassFacilities(
        useCache: Boolean = true,
    ): Flow<FacilityPassesResponse> =
        requestWithFlow(
            endpoint = ParkPassEndpoint.GetPassFacilities,
            parameters = null,
            useCache = useCache,
            cacheId = "",
            customHeaders = null,
            tag = TAG,
            requestId = "getPassFacilities",
            authenticationEnabled = true)

    /** Returns information about a specific facility. */
    fun getPassFacility(
        id: String,
        useCache: Boolean = false,
    ): Flow<FacilityPassResponse> =
        requestWithFlow(
            endpoint = ParkPassEndpoint.GetPassFacility(id),
            parameters = null,
            useCache = useCache,
            cacheId = id,
            customHeaders = null,
            tag = TAG,
            requestId = "getPassFacility",
            authenticationEnabled = false)

    /** Returns reservation details for the given inventory type. */
    fun getPassReservation(
        inventoryType: String,
        cacheId: String,
        useCache: Boolean = false,
    ): Flow<ReservationPassResponse> =
        requestWithFlow(
            endpoint = ParkPassEndpoint.GetPassReservation(inventoryType),
            parameters = null,
            useCache = useCache,
            cacheId = cacheId,
            customHeaders = null,
            tag = TAG,
            requestId = "getPassReservation",
            authenticationEnabled = true)

    /**
     * Takes no caller options: it always passes useCache false with a null cache id and sends no
     * authentication. It returns the same FacilityPassesResponse type as getPassFacilities, but
     * through a different endpoint.
     */
    fun getPasses(): Flow<FacilityPassesResponse> =
        requestWithFlow(
            endpoint = ParkPassEndpoint.GetPasses,
            parameters = null,
            useCache = false,
            cacheId = null,
            customHeaders = null,
            tag = TAG,
            requestId = "getPasses",
            authenticationEnabled = false)

    /**
     * These constants are shared by every instance of the class.
     */
    companion object {
        // Passed as the tag on every request this class makes.
        private const val TAG = "ParkPassAPIImpl"
        // Names the default Cache; it is used only when the constructor receives no cache
        // argument.
        private const val CACHE_NAME = "ParkPassApi"
    }
}
