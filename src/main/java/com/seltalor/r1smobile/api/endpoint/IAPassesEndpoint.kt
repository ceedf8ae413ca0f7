/*
 * Endpoints for pass details, the purchasable pass list, one pass by id, connecting a pass and
 * cancelling one.
 */
package com.seltalor.r1smobile.api.endpoint

sealed class IAPassesEndpoint : Endpoint() {
    abstract override val path: String

    data object GetIAPassesDetails : IAPassesEndpoint() {
        override val path = "/api/iap/pass-details"
    }

    data object GetIAPurchasePassesList : IAPassesEndpoint() {
        override val path = "/api/iap/passes"
    }

    data class GetWeldaNexDetail(private val id: String) : IAPassesEndpoint() {
        /**
         * Computed once at construction from id, unlike the getter-based paths elsewhere.
         */
        override val path = "/api/iap/passes/$id"
    }

    data object ConnectPass : IAPassesEndpoint() {
        override val path = "/api/iap/passes/connect"
    }

    /**
     * Cancelling targets the reviews path for the given id.
     */
    data class CancelPass(private val id: String) : IAPassesEndpoint() {
        override val path = "api/iap/passes/reviews/$id"
    }
}
