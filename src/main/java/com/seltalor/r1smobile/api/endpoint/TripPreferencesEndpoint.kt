package com.seltalor.r1smobile.api.endpoint

sealed class TripPreferencesEndpoint : Endpoint() {

    abstract override val path: String

    /**
     * GET ▸ /api/accounts/account/{accountId}/trip-preferences
     * Retrieves the trip preferences associated with a specific account.
     *
     * @param accountId The ID of the account being queried.
     */
    data class GetTripPreferences(private val accountId: String) : TripPreferencesEndpoint() {
        /**
         * accountId is inserted into the path unencoded.
         */
        override val path: String
            get() = "/api/accounts/account/$accountId/trip-preferences"
    }

    /**
     * PUT ▸ /api/accounts/account/trip-preferences
     * Sets or updates the trip preferences for the current account.
     */
    data object PutTripPreferences : TripPreferencesEndpoint() {
        /**
         * Unlike GetTripPreferences, this path carries no account ID. It is a data object because
         * nothing varies between uses.
         */
        override val path: String
            get() = "/api/accounts/account/trip-preferences"
    }
}
