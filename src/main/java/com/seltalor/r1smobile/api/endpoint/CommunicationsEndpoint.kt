/*
 * Defines the communication alert route as a sealed endpoint subclass.
 */
package com.seltalor.r1smobile.api.endpoint

sealed class CommunicationsEndpoint : Endpoint() {
    abstract override val path: String

    data class GetAlerts(
        private val locationId: String,
        private val locationType: String,
    ) : CommunicationsEndpoint() {
        /**
         * Both values are inserted verbatim, so they must already be URL-safe.
         */
        override val path get() = "/api/communication/external/alert?location_id=$locationId&location_type=$locationType"
    }
}
