package com.seltalor.r1smobile.api

/**
 * Access point to some Api of recommendations
 */
var RecommendationAPI: RecommendationAPIImpl = RecommendationAPIImpl()
