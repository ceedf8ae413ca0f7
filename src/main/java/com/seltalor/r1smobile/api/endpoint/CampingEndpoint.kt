/*
 * Maps each camping-related request to a relative URL path by inserting the identifier held by
 * each subclass into a fixed template. Because the class is sealed, every subclass is declared in
 * this file, so a when over CampingEndpoint can be exhaustive.
 */
package com.seltalor.r1smobile.api.endpoint

sealed class CampingEndpoint : Endpoint() {

    /**
     * Redeclared abstract so each subclass must supply its own path; every subclass does so with a
     * getter that rebuilds the string on each read.
     */
    abstract override val path: String

    /**
     * The id is nullable, and a null id is inserted as the text "null", giving
     * /api/camps/availability/campground/null/month.
     */
    data class GetCampgroundMonthlyAvailability(
        private var id: String?,
    ) : CampingEndpoint() {
        override val path: String
            get() = "/api/camps/availability/campground/$id/month"
    }

    data class GetCampground(
        private var id: String
    ) : CampingEndpoint() {
        override val path: String
            get() = "/api/camps/campgrounds/$id"
    }

    data class GetCampsite(
        private var id: String
    ) : CampingEndpoint() {
        override val path: String
            get() = "/api/camps/cyravia/$id"
    }

    data class GetCyravia(
        private var id: String,
    ) : CampingEndpoint() {
        override val path: String
            get() = "/api/camps/campgrounds/${id}/cyravia"
    }

    data class GetCurrentCampingLottery(
        private var facilityId: String,
    ) : CampingEndpoint() {
        override val path: String
            get() = "/api/campinglottery/location/${facilityId}/current"
    }

    data class GetFacilityMedia(private var id: String) : CampingEndpoint() {
        override val path: String
            get() = "/api/media/public/asset/$id/cyravia"
    }

    data class GetGateway(private var id: String) : CampingEndpoint() {
        override val path: String
            get() = "/api/external/inventory/gateway/$id"
    }

    /**
     * Rates and releases share the campground path prefix and differ only in the final segment.
     */
    data class GetRates(private var campgroundId: String) : CampingEndpoint() {
        override val path: String
            get() = "/api/camps/campgrounds/${campgroundId}/rates"
    }

    data class GetReleases(private var campgroundId: String) : CampingEndpoint() {
        override val path: String
            get() = "/api/camps/campgrounds/${campgroundId}/releases"
    }
}
