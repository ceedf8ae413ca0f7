/*
 * Fetches lottery data through the BaseAPI request flow and hands each result back as a cold Flow.
 * getLotteries keeps only lotteries that pass the inventory-type checks, while getOpenLottery
 * emits its response unchanged and passes the location id as the cache id. Each request runs on
 * the IO dispatcher, and only its first emission is used.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.LotteryEndpoint
import com.seltalor.r1smobile.model.GetLotteriesResponse
import com.seltalor.r1smobile.model.GetLotteryResponse
import com.seltalor.r1smobile.model.Lottery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LotteryAPIImpl(cache: Cache = Cache(CACHE_NAME)) : BaseAPI(cache = cache) {
    companion object {
        private const val TAG = "LotteryAPIImpl"
        private const val CACHE_NAME = "LotteryApi"
    }

    /**
     * A null list stays null and an empty list stays empty.
     */
    private fun filterLottery(lotteries: List<Lottery>?): List<Lottery>? {
        return lotteries?.filter { isValidLottery(it) }
    }

    private fun isValidEntityType(type: String?, inventoryId: String?): Boolean {
        // Camping counts only for this single inventory id; a null type fails.
        return type == "permit" || type == "ticket" || (type == "camping" && inventoryId == "10004152")
    }

    // Queue lotteries are accepted when the facility they point at is a valid entity type.
    private fun isValidLottery(lottery: Lottery?): Boolean {
        // For example, a queuelottery whose facilityType is "ticket" passes, and a null lottery
        // gives false.
        return isValidEntityType(lottery?.inventoryType, lottery?.inventoryId) ||
               (lottery?.inventoryType == "queuelottery" &&
                isValidEntityType(lottery.inventoryInfo?.facilityType, lottery.inventoryId))
    }

    fun getLotteries() = flow {
        // first() suspends until one value arrives and throws if the flow completes without
        // emitting.
        val response = requestWithFlow<GetLotteriesResponse>(
            endpoint = LotteryEndpoint.GetLotteries,
            tag = TAG,
            requestId = "getLotteries",
            method = Method.Get
        ).flowOn(Dispatchers.IO).first()
        emit(filterLottery(response.lotteries))
    }

    fun getOpenLottery(locationId: String) = flow {
        val response = requestWithFlow<GetLotteryResponse>(
            endpoint = LotteryEndpoint.GetOpenLottery(locationId),
            cacheId = locationId,
            tag = TAG,
            requestId = "getOpenLottery",
            method = Method.Get
        ).flowOn(Dispatchers.IO).first()
        emit(response)
    }
}
