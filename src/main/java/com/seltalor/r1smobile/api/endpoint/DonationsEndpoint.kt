/*
 * Gives the donation routes: a per-agency modal config path and a fixed reservation path.
 */
package com.seltalor.r1smobile.api.endpoint

sealed class DonationsEndpoint : Endpoint() {
    abstract override val path: String

    /**
     * The agencyId fills the last path segment, so "A1" gives "/api/donation/modal/A1".
     */
    data class GetConfig(private val agencyId: String) : DonationsEndpoint() {
        override val path get() = "/api/donation/modal/$agencyId"
    }

    data object CreateDonationReservation : DonationsEndpoint() {
        override val path = "/api/donation/reservation"
    }
}
