package com.seltalor.r1smobile.api

/**
 * Access point to the ratings and reviews Api
 */
@get:JvmName("ratingsReviewsAPIInstance")
@set:JvmName("ratingsReviewsAPIInstance")
var RatingsReviewsAPI: RatingsReviewsAPIImpl = RatingsReviewsAPIImpl()

val ratingsReviewsAPI get() = RatingsReviewsAPI

@JvmName("ratingsReviewsAPIFunction")
fun getRatingsReviewsAPI() = RatingsReviewsAPI
