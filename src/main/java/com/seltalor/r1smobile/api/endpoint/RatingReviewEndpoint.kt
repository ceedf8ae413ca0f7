/*
 * Defines request paths for the rating and review API. Routes that take arguments are data classes
 * that build the path from those arguments. Fixed routes, such as voting, flagging and submitting,
 * are data objects with constant paths.
 */
package com.seltalor.r1smobile.api.endpoint

import com.seltalor.r1smobile.model.RatingReviewRequest

sealed class RatingReviewEndpoint : Endpoint() {
    abstract override val path: String

    data class GetSummary(
        private val id: String,
        private val type: String
    ) : RatingReviewEndpoint() {
        /**
         * id and type are inserted without encoding. For example, id "42" and type "park" give
         * aggregate?location_id=42&location_type=park.
         */
        override val path: String
            get() = "/api/ratingreview/aggregate?location_id=$id&location_type=$type"
    }

    data object Vote : RatingReviewEndpoint() {
        override val path: String
            get() = "/api/ratingreview/helpful/vote"
    }

    data object Flag : RatingReviewEndpoint() {
        override val path: String
            get() = "/api/ratingreview/review/flag"
    }

    /**
     * The names of the first two query parameters come from the request's keyLocationId and
     * keyLocationType, so the request chooses which keys are sent.
     */
    data class GetRatings(private val ratingReviewRequest: RatingReviewRequest) : RatingReviewEndpoint() {
        override val path: String
            get() {
                // Query parameters are appended directly to the path
                val pathBuilder = StringBuilder()
                    .append("/api/ratingreview/public?")
                    .append(ratingReviewRequest.keyLocationId)
                    .append("=")
                    .append(ratingReviewRequest.id)
                    .append("&")
                    .append(ratingReviewRequest.keyLocationType)
                    .append("=")
                    .append(ratingReviewRequest.type)
                    .append("&")
                    .append("page_size=")
                    .append(ratingReviewRequest.pageSize)
                    .append("&")
                    .append("sort_key=")
                    .append(ratingReviewRequest.sort)
                    .append("&")
                    .append("rating=")
                    .append(ratingReviewRequest.rating ?: "")
                    .append("&")
                    .append("start_key=")
                    .append(ratingReviewRequest.startKey)
                // Values are joined without URL encoding. A null rating still sends an empty
                // "rating=" parameter. For example, keys location_id/location_type, id 7, type t,
                // pageSize 10, sort s, null rating and startKey k give
                // /api/ratingreview/public?location_id=7&location_type=t&page_size=10&sort_key=s&rating=&start_key=k.
                return pathBuilder.toString()
            }
    }

    data object SubmitRating : RatingReviewEndpoint() {
        /**
         * This path ends with a trailing slash, unlike the other routes in this class.
         */
        override val path: String
            get() = "/api/ratingreview/reservation/"
    }

    data class GetReservationRatings(private val accountId: String) : RatingReviewEndpoint() {
        override val path: String
            get() = "/api/ratingreview/ratings/account/$accountId"
    }
}
