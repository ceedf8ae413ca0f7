/*
 * Fetches alerts for a location through BaseAPI's requestWithFlow, which yields a flow typed to
 * GetAlertsResponse.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.CommunicationsEndpoint
import com.seltalor.r1smobile.model.GetAlertsResponse

/**
 * The cache defaults to one named CACHE_NAME, and callers can pass in a different Cache instance.
 */
class CommunicationsAPIImpl(
    cache: Cache = Cache(CACHE_NAME)
) : BaseAPI(cache = cache) {

    companion object {
        private const val CACHE_NAME = "CommunicationsApi"
        private const val TAG = "CommunicationsAPIImpl"
    }

    /**
     * With useCache false, cached data is not used, yet a cacheId is still passed, built from the
     * path of an identical GetAlerts endpoint.
     */
    fun getAlerts(locationId: String, locationType: String) =
        requestWithFlow<GetAlertsResponse>(
            endpoint = CommunicationsEndpoint.GetAlerts(locationId, locationType),
            useCache = false,
            cacheId = CommunicationsEndpoint.GetAlerts(locationId, locationType).path,
            shouldHandlingContentDataError = false,
            method = Method.Get,
            tag = TAG,
            requestId = "getAlerts",
            authenticationEnabled = false,
            timeout = 60000,
            timeoutRead = 60000)
}
