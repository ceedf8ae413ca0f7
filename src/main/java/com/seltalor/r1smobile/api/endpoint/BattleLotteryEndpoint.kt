/*
 * Describes three endpoints by path alone: two are built per reservation with its id placed inside
 * the path, and location search is one shared object. Each path is recomputed on every read.
 */
package com.seltalor.r1smobile.api.endpoint

sealed class BattleLotteryEndpoint : Endpoint() {
    data class ActiveLotteries(private val reservationId: String) : BattleLotteryEndpoint() {
        override val path: String get() = "/api/battlelottery/reservation/$reservationId/active"
    }

    data class LotteryList(private val reservationId: String) : BattleLotteryEndpoint() {
        override val path: String get() = "/api/battlelottery/reservation/$reservationId"
    }

    data object LocationSearch : BattleLotteryEndpoint() {
        override val path: String get() = "/api/search/locations"
    }
}
