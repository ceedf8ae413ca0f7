/*
 * Exposes two donation calls built on BaseAPI's requestWithFlow, each returned as a Flow whose
 * upstream work runs on Dispatchers.IO. One posts a serialized reservation with authentication,
 * and the other fetches an agency's config without it.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.DonationsEndpoint
import com.seltalor.r1smobile.model.DonationCreateRequest
import com.seltalor.r1smobile.model.DonationsConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * Without an injected cache, the instance uses one named by CACHE_NAME and hands it to BaseAPI.
 */
class DonationsAPIImpl(cache: Cache = Cache(CACHE_NAME)) : BaseAPI(cache = cache) {

    companion object {
        private const val CACHE_NAME = "DonationsAPI"
        private const val TAG = "DonationsAPIImpl"
    }

    /* -- Network Functions -- */

    fun createDonationReservation(request: DonationCreateRequest): Flow<DefaultResponse> {
        // The request is encoded to a string with defaultSerializer before sending, and flowOn
        // shifts only the upstream work, so collectors keep their own context.
        return requestWithFlow<DefaultResponse>(
            endpoint = DonationsEndpoint.CreateDonationReservation,
            tag = TAG,
            requestId = "createDonationReservation",
            body = defaultSerializer.encodeToString(DonationCreateRequest.serializer(), request),
            method = Method.Post,
            authenticationEnabled = true
        ).flowOn(Dispatchers.IO)
    }

    /**
     * The agencyId shapes both the endpoint and cacheId, while useCache stays false here.
     */
    fun getConfig(agencyId: String): Flow<DonationsConfig> {
        // The agency id doubles as the cache key for the stored response
        return requestWithFlow<DonationsConfig>(
            endpoint = DonationsEndpoint.GetConfig(agencyId),
            useCache = false,
            cacheId = agencyId,
            tag = TAG,
            requestId = "getConfig",
            method = Method.Get,
            authenticationEnabled = false
        ).flowOn(Dispatchers.IO)
    }
}
