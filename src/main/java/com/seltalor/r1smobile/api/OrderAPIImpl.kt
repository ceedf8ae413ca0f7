/*
 * Order and reservation lookups that build query parameters from a ReservationSearchRequest and
 * hand each call to BaseAPI's requestWithFlow, tagged with TAG and a per-method request id. The
 * two suspend methods collect only the first value the flow emits and return it, while the other
 * three return the flow itself for the caller to collect. Every call on one instance goes through
 * the same Cache given to the base class.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.OrderEndpoint
import com.seltalor.r1smobile.model.GetOrderLotteriesResponse
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.ReservationCountResponse
import com.seltalor.r1smobile.model.ReservationSearchRequest
import com.seltalor.r1smobile.model.SearchReservationResponse
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDate
import kotlinx.coroutines.flow.firstOrNull

/**
 * Unless a Cache is injected, a new one named by CACHE_NAME is created for each instance.
 */
class OrderAPIImpl(cache: Cache = Cache(CACHE_NAME)) : BaseAPI(cache = cache) {

  companion object {
    private const val CACHE_NAME = "OrderAPI"
    private const val TAG = "OrderAPIImpl"
  }

  suspend fun countReservations(
      request: ReservationSearchRequest,
  ): ReservationCountResponse? {
    // Each optional filter is added only when it is non-null, so an empty request sends no
    // parameters. Dates go through formatYearMonthDate before being sent.
    val params =
        mutableListOf<Pair<String, Any>>().apply {
          request.startDate?.let { startDate ->
            val formattedDate = startDate.formatYearMonthDate()
            add(Pair("start_date", formattedDate))
          }
          request.endDate?.let { endDate ->
            val formattedDate = endDate.formatYearMonthDate()
            add(Pair("end_date", formattedDate))
          }
          request.cancelled?.let { cancelled ->
            add(Pair("cancelled", cancelled))
          }
        }
    // No useCache is passed here, so BaseAPI's default applies. firstOrNull yields null if the
    // flow completes without emitting.
    return requestWithFlow<ReservationCountResponse>(
            endpoint = OrderEndpoint.CountReservations,
            method = Method.Get,
            parameters = params,
            tag = TAG,
            requestId = "countReservations")
        .firstOrNull()
  }

  fun getOrderLotteries(useCache: Boolean = false) =
      requestWithFlow<GetOrderLotteriesResponse>(
          endpoint = OrderEndpoint.GetOrderLotteries,
          method = Method.Get,
          useCache = useCache,
          tag = TAG,
          requestId = "getOrderLotteries")

  fun getPassesReservations(useCache: Boolean = false) =
      requestWithFlow<List<ReservationBase>>(
          endpoint = OrderEndpoint.GetPassesReservations,
          method = Method.Get,
          useCache = useCache,
          tag = TAG,
          requestId = "getPassesReservations")

  /**
   * The reservation id is used both to build the endpoint and as the cacheId passed to
   * requestWithFlow.
   */
  fun getReservation(reservationId: String, useCache: Boolean = false) =
      requestWithFlow<ReservationBase>(
          endpoint = OrderEndpoint.GetReservation(reservationId),
          method = Method.Get,
          cacheId = reservationId,
          useCache = useCache,
          tag = TAG,
          requestId = "getReservation")

  suspend fun searchReservations(
      request: ReservationSearchRequest,
      useCache: Boolean,
  ): List<ReservationBase> {
    val params =
        mutableListOf<Pair<String, Any>>().apply {
          // Paging and sort values are always sent, unlike the date and cancelled filters below,
          // which are added only when set.
          add(Pair("start", request.start))
          add(Pair("sort", request.sort))
          add(Pair("size", request.size))
          request.startDate?.let { startDate ->
            val formattedDate = startDate.formatYearMonthDate()
            add(Pair("start_date", formattedDate))
          }
          request.endDate?.let { endDate ->
            val formattedDate = endDate.formatYearMonthDate()
            add(Pair("end_date", formattedDate))
          }
          request.cancelled?.let { cancelled ->
            add(Pair("cancelled", cancelled))
          }
        }

    val requestResponse =
        requestWithFlow<SearchReservationResponse>(
                endpoint = OrderEndpoint.SearchReservations,
                method = Method.Get,
                parameters = params,
                useCache = useCache,
                tag = TAG,
                requestId = "searchReservations")
            .firstOrNull()
    // A missing response and a response with a null result both become an empty list. Callers
    // therefore cannot tell a failed request apart from a search with no matches.
    return requestResponse?.result ?: emptyList()
  }
}
