/*
 * Declares two small API clients on the shared base class, each with its own named cache. Each
 * method maps one endpoint to a flow of nullable responses, and lazy top-level instances create
 * each client on first use.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.BattleLotteryEndpoint
import com.seltalor.r1smobile.model.ActiveBattleLotteriesResponse
import com.seltalor.r1smobile.model.BattleLotteryListResponse
import com.seltalor.r1smobile.model.LocationSearchResponse
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.map
import kotlinx.coroutines.flow.Flow

/** The battle lotteries of a timed-entry order: the live entries its tickets hold and the order's lottery list. */
class BattleLotteryAPIImpl(cache: Cache = Cache("BattleLotteryAPI")) : BaseAPI(cache = cache) {
    /**
     * Only the reservation's id goes into the request.
     */
    fun getActiveBattleLotteries(reservation: ReservationBase): Flow<ActiveBattleLotteriesResponse?> =
        requestWithFlow(BattleLotteryEndpoint.ActiveLotteries(reservation.reservationId))

    fun getBattleLotteryList(reservationId: String): Flow<BattleLotteryListResponse?> =
        requestWithFlow(BattleLotteryEndpoint.LotteryList(reservationId))
}

/** Searches locations (facilities) with the search filters of [request]. */
class LocationAPIImpl(cache: Cache = Cache("LocationAPI")) : BaseAPI(cache = cache) {
    /**
     * The request's filter map gets a "q" entry holding the query; a "q" already in the map is
     * replaced by it.
     */
    fun searchLocationsAsFacilities(request: SearchRequestData, query: String): Flow<LocationSearchResponse?> =
        requestWithFlow(BattleLotteryEndpoint.LocationSearch, parameters = request.map + ("q" to query))
}

val battleLotteryAPI: BattleLotteryAPIImpl by lazy { BattleLotteryAPIImpl() }

val locationAPI: LocationAPIImpl by lazy { LocationAPIImpl() }
