/*
 * Exposes the trip-preferences endpoints as Kotlin Flows by building on BaseAPI's requestWithFlow.
 * The read call looks up the account id from PreferenceHelper and passes a cache flag and the
 * cache id "tp" along with the request. The write call encodes a TripPreferencesRequest to JSON
 * and sends it with PUT.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.TripPreferencesEndpoint
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.model.TripPreference
import com.seltalor.r1smobile.model.TripPreferencesRequest
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import kotlinx.coroutines.flow.Flow

/**
 * preferenceHelper is kept as a property because getTripPreferences needs it; the cache is only
 * handed to the base class.
 */
class TripPreferencesAPIImpl(
    private val preferenceHelper: PreferenceHelper = PreferenceHelper(),
    cache: Cache = Cache(CACHE_NAME)
) : BaseAPI(preferenceHelper, cache) {

    fun getTripPreferences(useCache: Boolean = true): Flow<List<TripPreference>> =
        requestWithFlow<List<TripPreference>>(
            endpoint = TripPreferencesEndpoint.GetTripPreferences(preferenceHelper.getAccountId()),
            useCache = useCache,
            cacheId = "tp",
            tag = TAG,
            requestId = REQUEST_ID_GET_TRIP_PREFERENCES,
            method = Method.Get)

    fun putTripPreferences(request: TripPreferencesRequest): Flow<DefaultResponse> {
        // The request is serialized to JSON before being sent as the body
        val body = defaultSerializer.encodeToString(TripPreferencesRequest.serializer(), request)
        // useCache and cacheId are left out here, so BaseAPI's defaults apply to the PUT.
        return requestWithFlow<DefaultResponse>(
            endpoint = TripPreferencesEndpoint.PutTripPreferences,
            tag = TAG,
            requestId = REQUEST_ID_PUT_TRIP_PREFERENCES,
            body = body,
            method = Method.Put)
    }

    companion object {
        private const val CACHE_NAME = "TripPreferencesAPI"

        /**
         * Each call passes its own request id to BaseAPI, together with the shared TAG.
         */
        private const val REQUEST_ID_GET_TRIP_PREFERENCES = "getTripPreferences"
        private const val REQUEST_ID_PUT_TRIP_PREFERENCES = "putTripPreferences"

        private const val TAG = "TripPreferencesAPIImpl"

    }
}
