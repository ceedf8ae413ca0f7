/*
 * Sealed set of availability-notification request targets, each giving Endpoint a relative path;
 * account or notification ids are spliced into the path, while add and update carry no id.
 */
package com.seltalor.r1smobile.api.endpoint

sealed class JalmeRelEndpoint : Endpoint() {
    /**
     * Differs from GetAvailNotificationsDetails only in the get versus getconfig segment; both key
     * on the account id.
     */
    data class GetAvailNotifications(private val accountId: String) : JalmeRelEndpoint() {
        override val path: String
            get() = "/api/availabilitynotification/config/user/get/$accountId"
    }

    data class GetAvailNotificationsDetails(private val accountId: String) : JalmeRelEndpoint() {
        override val path: String
            get() = "/api/availabilitynotification/config/user/getconfig/$accountId"
    }

    /**
     * Keyed by notification id rather than account id, and routed to the deactivate path.
     */
    data class DeleteJalmeRel(private val notificationId: String) : JalmeRelEndpoint() {
        override val path: String
            get() = "/api/availabilitynotification/config/deactivate/$notificationId"
    }

    data object AddJalmeRel : JalmeRelEndpoint() {
        override val path: String
            get() = "/api/availabilitynotification/config/add"
    }

    /**
     * Same path as AddJalmeRel; the two are told apart only by type.
     */
    data object UpdateJalmeRel : JalmeRelEndpoint() {
        override val path: String
            get() = "/api/availabilitynotification/config/add"
    }
}
