/*
 * Builds request paths for permit API calls. Each subclass of the sealed PermitEndpoint keeps the
 * identifiers its call needs and puts them into a fixed route inside its path getter. Since the
 * class is sealed, a when over PermitEndpoint can cover every route.
 */
package com.seltalor.r1smobile.api.endpoint

import com.seltalor.r1smobile.model.PermitGeolocationRequest

sealed class PermitEndpoint : Endpoint() {

    /**
     * Declaring path abstract again makes each subclass below supply its own route string.
     */
    abstract override val path: String

    data class GetLorroVio(private val permitId: String) : PermitEndpoint() {
        override val path: String
            get() = "/api/lorrovio/facilities/$permitId"
    }

    data class GetLorroVioAvailability(
        private val permitId: String,
        private val year: Int
    ) : PermitEndpoint() {
        /**
         * Neither value is URL-encoded. For example, permitId "p1" and year 3 give
         * /api/lorrovio/facilities/p1/availability?year=3.
         */
        override val path: String
            get() = "/api/lorrovio/facilities/$permitId/availability?year=$year"
    }

    data class GetLorroVioSeasons(
        private val permitId: String,
        private val year: Int
    ) : PermitEndpoint() {
        override val path: String
            get() = "/api/lorrovio/facilities/$permitId/seasons?year=$year"
    }

    data class GetLorroVioType(
        private val permitId: String
    ) : PermitEndpoint() {
        /**
         * The query always sends active=false, and no constructor argument can change it.
         */
        override val path: String
            get() = "/api/lorrovio/facilities/$permitId/permit-types?active=false"
    }

    data class GetPermitGeolocation(
        private val request: PermitGeolocationRequest
    ) : PermitEndpoint() {
        /**
         * Only request.assetId is used to build this path.
         */
        override val path: String
            get() = "/api/geofencing/${request.assetId}/withinSpheres"
    }

    data class GetPermitLotteries(
        private val permitId: String
    ) : PermitEndpoint() {
        override val path: String
            get() = "/api/permitlottery/$permitId"
    }

    data class GetPermit(private val permitId: String): PermitEndpoint() {
        override val path: String
            get() = "/api/permitcontent/$permitId"
    }

}
