/*
 * Endpoints that list available lotteries and fetch the open lottery for one inventory id.
 */
package com.seltalor.r1smobile.api.endpoint

sealed class LotteryEndpoint : Endpoint() {
    abstract override val path: String

    data object GetLotteries : LotteryEndpoint() {
        override val path = "/api/lottery/available"
    }

    data class GetOpenLottery(private val locationId: String) : LotteryEndpoint() {
        /**
         * locationId fills the inventory_id segment.
         */
        override val path: String get() = "/api/lottery/inventory_id/$locationId/open"
    }
}
