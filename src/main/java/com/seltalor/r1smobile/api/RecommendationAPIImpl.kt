/*
 * Builds requests for a recommendation endpoint on top of BaseAPI's requestWithFlow and returns
 * each response as a Flow. getGeoIP sends a GET that bypasses the cache. getRecommendations turns
 * a RecommendationRequest plus the stored account id into an ordered list of query pairs, then
 * sends an authenticated GET whose caching the caller chooses. The same PreferenceHelper is handed
 * to BaseAPI and read again for the account id on each recommendations call.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.RecommendationEndpoint
import com.seltalor.r1smobile.model.GeoIPResponse
import com.seltalor.r1smobile.model.RecommendationRequest
import com.seltalor.r1smobile.model.RecommendationResult
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import kotlinx.coroutines.flow.Flow

class RecommendationAPIImpl(
    private val preferenceHelper: PreferenceHelper = PreferenceHelper(),
    cache: Cache = Cache(CACHE_NAME)
) : BaseAPI(preferenceHelper, cache) {

    /**
     * useCache is false, so every call reaches the network even though a cacheId is given.
     */
    fun getGeoIP(): Flow<GeoIPResponse> =
        requestWithFlow(
            endpoint = RecommendationEndpoint.GetGeoIP,
            useCache = false,
            cacheId = "geoip",
            tag = TAG,
            requestId = "getGeoIP",
            method = Method.Get,
            timeout = 60000,
            timeoutRead = 60000
        )

    companion object {
        private const val TAG = "RecommendationAPIImpl"
        private const val CACHE_NAME = "RecommendationAPI"
    }

    fun getRecommendations(
        request: RecommendationRequest,
        useCache: Boolean
    ): Flow<RecommendationResult> {
        // Keys may repeat, so each location id adds its own "l" pair; ids [3, 7] give l=3 and l=7.
        val queryParameters: MutableList<Pair<String, Any?>> = mutableListOf()

        request.locationIDs?.map {
            queryParameters.add(Pair("l", it))
        }

        // A blank account id selects mode "nearby" with no "a" pair; otherwise mode "nearby2" is
        // sent with the account id.
        val accountId = preferenceHelper.getAccountId()
        if (accountId.isBlank()) {
            queryParameters.add(Pair("m", "nearby"))
        } else {
            queryParameters.add(Pair("m", "nearby2"))
            queryParameters.add(Pair("a", accountId))
        }
        // Dates are sent only as a pair; if just one is set, neither is added.
        if (request.startDate != null && request.endDate != null) {
            request.run {
                queryParameters.apply {
                    startDate?.let { add(Pair("start_date", it)) }
                    endDate?.let { add(Pair("end_date", it)) }
                }
            }
        }
        queryParameters.add(Pair("size", request.size))

        // toInt drops any fraction, so a radius of 2.9 is sent as 2.
        request.nearbyRadius?.toInt()?.let {
            queryParameters.add(Pair("radius", it))
        }

        request.state?.let {
            queryParameters.add(Pair("state", it))
        }

        request.area?.let {
            queryParameters.add(Pair("area", it))
        }

        // Null counts as true here; only an explicit false sends "false". The two flags below
        // follow the same rule.
        if (request.includeUnavailable == false) {
            queryParameters.add(Pair("include_unavailable", "false"))
        } else
            queryParameters.add(Pair("include_unavailable", "true"))

        if (request.includeNotReservable == false) {
            queryParameters.add(Pair("include_notreservable", "false"))
        } else
            queryParameters.add(Pair("include_notreservable", "true"))

        if (request.includePartiallyAvailable == false) {
            queryParameters.add(Pair("include_partially_available", "false"))
        } else
            queryParameters.add(Pair("include_partially_available", "true"))

        return requestWithFlow(
            endpoint = RecommendationEndpoint.GetRecommendations,
            parameters = queryParameters,
            authenticationEnabled = true,
            cacheId = "",
            useCache = useCache,
            tag = TAG,
            requestId = "getRecommendations",
            method = Method.Get,
            timeout = 60000,
            timeoutRead = 60000)
    }

}
