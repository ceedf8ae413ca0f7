/*
 * Lists the order API routes as a sealed family of endpoints. Parameterless routes are singleton
 * objects, and the single-reservation lookup builds its path from the id it holds.
 */
package com.seltalor.r1smobile.api.endpoint

sealed class OrderEndpoint : Endpoint() {

    abstract override val path: String

    data object CountReservations : OrderEndpoint() {
        override val path: String get() = "/api/orders/reservations/search/count"
    }

    /**
     * The getter reads id on every access, so id "42" gives /api/orders/reservations/42.
     */
    data class GetReservation(private var id: String) : OrderEndpoint() {
        override val path: String get() = "/api/orders/reservations/${this.id}"
    }

    data object SearchReservations : OrderEndpoint() {
        override val path: String get() = "/api/orders/reservations/search"
    }

    data object GetOrderLotteries : OrderEndpoint() {
        override val path: String get() = "/api/orders/lotteries/detailed"
    }

    data object GetPassesReservations: OrderEndpoint() {
        override val path: String get() = "/api/orders/passes"
    }
}
