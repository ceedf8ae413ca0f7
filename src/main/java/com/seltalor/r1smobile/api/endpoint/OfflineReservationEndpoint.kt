/*
 * Declares the offline-reservation API routes as a sealed family of endpoints, each computing its
 * URL path in a getter. Fixed routes are singleton objects, while the three reservation-saving
 * classes splice their stored type string into the final path segment.
 */
package com.seltalor.r1smobile.api.endpoint

sealed class OfflineReservationEndpoint : Endpoint() {

    abstract override val path: String

    /**
     * The type text is joined straight onto the segment with no separator, so type "group-" yields
     * /api/offlinereservation/mobile/group-camping-reservations.
     */
    data class SaveCampingReservation(val type: String) : OfflineReservationEndpoint() {
        override val path: String get() = "/api/offlinereservation/mobile/${type}camping-reservations"
    }

    data object SaveDonationReservation : OfflineReservationEndpoint() {
        override val path: String get() = "/api/offlinereservation/mobile/donation-reservations"
    }

    data class SaveSitePassReservation(val type: String) : OfflineReservationEndpoint() {
        override val path: String get() = "api/offlinereservation/mobile/${type}sitepass-reservations"
    }

    data class SaveActivityPassReservation(val type: String) : OfflineReservationEndpoint() {
        override val path: String get() = "/api/offlinereservation/mobile/${type}activitypass-reservations"
    }

    data object GetServerTime : OfflineReservationEndpoint() {
        override val path: String get() = "/api/offlinereservation/time"
    }
}
