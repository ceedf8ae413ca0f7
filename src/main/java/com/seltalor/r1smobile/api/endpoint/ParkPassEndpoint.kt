/*
 * Groups the park-pass routes under one sealed endpoint type. Fixed routes are singletons, and the
 * two data classes build their paths from a stored inventory type or facility id.
 */
package com.seltalor.r1smobile.api.endpoint

sealed class ParkPassEndpoint : Endpoint() {

    abstract override val path: String

    data object GetPasses : ParkPassEndpoint() {
        override val path: String get() = "/api/parkpass/facilities"
    }

    data object GetMyPasses : ParkPassEndpoint() {
        override val path: String get() = "/api/parkpass/passes/my-passes"
    }

    data object GetPassFacilities : ParkPassEndpoint() {
        override val path: String get() = "/api/parkpass/facilities"
    }

    /**
     * Unlike the other routes here, inventoryType fills the segment right after /api, so
     * "parkpass" gives /api/parkpass/reservations.
     */
    data class GetPassReservation(private val inventoryType: String) : ParkPassEndpoint() {
        override val path: String
            get() = "/api/${inventoryType}/reservations"
    }

    data class GetPassFacility(private val id: String) : ParkPassEndpoint() {
        override val path: String
            get() = "/api/parkpass/facilities/${id}"
    }
}
