package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.RatingReviewEndpoint
import com.seltalor.r1smobile.model.RatingReviewFlagRequest
import com.seltalor.r1smobile.model.RatingReviewRequest
import com.seltalor.r1smobile.model.RatingReviewSubmitRequest
import com.seltalor.r1smobile.model.RatingReviewVoteRequest
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import kotlinx.coroutines.flow.Flow

/**
 * Each request passes its own function name as requestId through a callable reference, so renaming
 * a method also changes that id.
 */
internal class RatingsReviewsAPIImpl(
    private val preferenceHelper: PreferenceHelper = PreferenceHelper(),
    cache: Cache =  Cache(CACHE_NAME)
) : BaseAPI(preferenceHelper, cache) {

    fun flag(ratingReviewFlagRequest: RatingReviewFlagRequest): Flow<DefaultResponse> {
        return requestWithFlow(
            endpoint = RatingReviewEndpoint.Flag,
            body = mapper.encodeToString(ratingReviewFlagRequest),
            tag = TAG,
            requestId = ::flag.name,
            method = Method.Post,
            authenticationEnabled = true
        )
    }

    /**
     * The cache key comes from the request object, so requests with the same requestId share one
     * key.
     */
    fun getRatings(ratingReviewRequest: RatingReviewRequest): Flow<DefaultResponse> {
        return requestWithFlow(
            endpoint = RatingReviewEndpoint.GetRatings(ratingReviewRequest),
            cacheId = ratingReviewRequest.requestId,
            tag = TAG,
            requestId = ::getRatings.name,
            method = Method.Get
        )
    }

    /**
     * Cache entries are keyed by the stored account id, which keeps each account's reservation
     * ratings apart. Cache use stays off unless the caller asks for it.
     */
    fun getReservationRatings(useCache: Boolean = false): Flow<DefaultResponse> {
        return requestWithFlow(
            endpoint = RatingReviewEndpoint.GetReservationRatings(preferenceHelper.getAccountId()),
            useCache = useCache,
            cacheId = preferenceHelper.getAccountId(),
            tag = TAG,
            requestId = ::getReservationRatings.name,
            method = Method.Get,
            authenticationEnabled = true
        )
    }

    fun getSummary(id: String, type: String): Flow<DefaultResponse> {
        // The key joins id and type, so the same id under different types gets separate cache
        // entries; id "42" with type "park" gives "42-park".
        val cacheId = "$id-$type"

        return requestWithFlow(
            endpoint = RatingReviewEndpoint.GetSummary(id, type),
            cacheId = cacheId,
            tag = TAG,
            requestId = ::getSummary.name,
            method = Method.Get
        )
    }

    /**
     * Submitting uses PUT, while flag and vote use POST.
     */
    fun submitRating(ratingReviewSubmitRequest: RatingReviewSubmitRequest): Flow<DefaultResponse> {
        return requestWithFlow(
            endpoint = RatingReviewEndpoint.SubmitRating,
            body = mapper.encodeToString(ratingReviewSubmitRequest),
            tag = TAG,
            requestId = ::submitRating.name,
            method = Method.Put,
            authenticationEnabled = true
        )
    }

    fun vote(ratingReviewVoteRequest: RatingReviewVoteRequest): Flow<DefaultResponse> {
        return requestWithFlow(
            endpoint = RatingReviewEndpoint.Vote,
            body = mapper.encodeToString(ratingReviewVoteRequest),
            tag = TAG,
            requestId = ::vote.name,
            method = Method.Post,
            authenticationEnabled = true
        )
    }
    
    companion object {
        private const val CACHE_NAME = "RatingsReviewsAPI"
        private const val TAG = "RatingsReviewsAPIImpl"
    }

}
