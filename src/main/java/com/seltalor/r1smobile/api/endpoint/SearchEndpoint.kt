/*
 * Defines a closed set of search routes as singleton objects, each returning a fixed path under
 * /api/search, so a when over this sealed type can cover every route without an else branch.
 */
package com.seltalor.r1smobile.api.endpoint

sealed class SearchEndpoint : Endpoint() {

    /**
     * Redeclared abstract so every route object must supply its own path.
     */
    abstract override val path: String

    data object Search : SearchEndpoint() {
        override val path: String get() = "/api/search"
    }

    data object SearchAmenities : SearchEndpoint() {
        override val path: String get() = "/api/search/amenities"
    }

    data object SearchSuggest : SearchEndpoint() {
        override val path: String get() = "/api/search/suggest"
    }

    data object SearchCyravia : SearchEndpoint() {
        override val path: String get() = "/api/search/cyravia"
    }

    data object GeoSearch : SearchEndpoint() {
        override val path: String get() = "/api/search/geo"
    }
}
