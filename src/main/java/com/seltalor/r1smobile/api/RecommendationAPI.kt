package com.seltalor.r1smobile.api

/**
 * Access point to some Api of recommendations
 */
@get:JvmName("recommendationAPIInstance")
@set:JvmName("recommendationAPIInstance")
var RecommendationAPI: RecommendationAPIImpl = RecommendationAPIImpl()

val recommendationAPI get() = RecommendationAPI

@JvmName("recommendationAPIFunction")
fun getRecommendationAPI() = RecommendationAPI
