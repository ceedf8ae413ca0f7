/*
 * Lists two fixed recommendation routes, a geo-IP lookup and a recommendation fetch, as data
 * objects whose paths take no arguments.
 */
package com.seltalor.r1smobile.api.endpoint

sealed class RecommendationEndpoint : Endpoint() {
    abstract override val path: String

    data object GetGeoIP : RecommendationEndpoint() {
        override val path: String
            get() = "/api/recommendation/geoip"
    }

    data object GetRecommendations : RecommendationEndpoint() {
        override val path: String
            get() = "/api/recommendation/recommend"
    }
}
