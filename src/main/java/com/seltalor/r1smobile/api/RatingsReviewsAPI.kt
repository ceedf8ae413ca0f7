package com.seltalor.r1smobile.api

/**
 * Access point to the ratings and reviews Api
 */
var RatingsReviewsAPI: RatingsReviewsAPIImpl = RatingsReviewsAPIImpl()
