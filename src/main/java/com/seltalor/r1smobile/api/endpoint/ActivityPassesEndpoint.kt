/*
 * Sealed set of activity-pass request targets, each overriding Endpoint's path; the facility
 * variants splice their id into it.
 */
package com.seltalor.r1smobile.api.endpoint

sealed class ActivityPassesEndpoint : Endpoint() {
    /**
     * A null id is interpolated as the text null, giving /api/activitypass/facilities/null.
     */
    data class GetActivityPass(private val id: String?) : ActivityPassesEndpoint() {
        override val path: String
            get() = "/api/activitypass/facilities/$id"
    }

    /**
     * Takes no id, so one shared instance serves every call.
     */
    data object GetMyPasses : ActivityPassesEndpoint() {
        override val path = "/api/activitypass/passes/my-passes"
    }

    data class GetActivityPassTypes(private val id: String?) : ActivityPassesEndpoint() {
        override val path: String
            get() = "/api/activitypass/passtypes/facility/$id"
    }

    data class GetActivityPassTypesOffline(private val id: String?) : ActivityPassesEndpoint() {
        override val path: String
            get() = "/api/activitypass/facilities/$id/passtypes/offline"
    }
}
