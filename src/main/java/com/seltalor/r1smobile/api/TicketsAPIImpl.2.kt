package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.TicketEndpoint

/**
 * Every call on one instance shares this cache, which by default is named CACHE_NAME. useCache
 * defaults to false in each method, so callers opt in to cached results.
 */
class TicketsAPIImpl(cache: Cache = Cache(CACHE_NAME)) :
	BaseAPI(cache = cache) {
	companion object {
		private const val TAG = "TicketsAPIImpl"
		private const val CACHE_NAME = "TicketsAPI"

		const val CAPE_LOOKOUT_ID = "10063832"
		const val PEARL_HARBOR_BUS_ID = "10088311"
		const val PEARL_HARBOR_REMEMBRANCE_DAY_ID = "10088380"
		const val MAMMOTH_CAVE_YO_YO_MA_ID = "10090873"
		const val WUPATKI_LOTTERY_ID = "10090620"
		const val MM_COLLINS_ID = "10112438"
		const val RUEDI_BOAT_STORAGE_PARKING_LOT_LOTTERY_ID = "10112542"
		const val WAMO_ID = "234635"
		const val PHHS_ID = "233338"
		const val NCTL_ID = "250006"
		const val WHEER_ID = "250029"
		const val MTRUSHMORE_ID = "300010"
		const val HNPSSR_ID = "253731"
		const val FIREFLY_ID = "233374"
		const val CONGAREE_FIREFLIES_ID = "300008"


		/**
		 * Only IDs in this list make isTicketLottery return true; WAMO_ID, PHHS_ID and HNPSSR_ID
		 * are declared above but left out of it.
		 */
		val lotteryTickets = listOf<String>(
			WHEER_ID,
			NCTL_ID,
			FIREFLY_ID,
			MTRUSHMORE_ID,
			CAPE_LOOKOUT_ID,
			CONGAREE_FIREFLIES_ID,
			PEARL_HARBOR_BUS_ID,
			PEARL_HARBOR_REMEMBRANCE_DAY_ID,
			MAMMOTH_CAVE_YO_YO_MA_ID,
			WUPATKI_LOTTERY_ID,
			MM_COLLINS_ID,
			RUEDI_BOAT_STORAGE_PARKING_LOT_LOTTERY_ID,
		)
	}

	fun getFacility(id: String, useCache: Boolean = false) = requestWithFlow(
		TicketEndpoint.GetFacility(id),
		useCache = useCache,
		cacheId = id,
		tag = TAG,
		requestId = "getFacility",
		method = Method.Get)

	fun getFacilityDateAvailability(id: String, date: String, useCache: Boolean = false) = requestWithFlow(
		TicketEndpoint.GetFacilityDateAvailability(id, date),
		useCache = useCache,
		cacheId = "$id-$date",
		tag = TAG,
		requestId = "getFacilityDateAvailability",
		method = Method.Get)

	/**
	 * The month is put into the key unpadded, so id "300010", year 2025, month 7 gives
	 * "300010-2025-7".
	 */
	fun getFacilityMonthAvailability(id: String, year: Int, month: Int, useCache: Boolean = false) = requestWithFlow(
		TicketEndpoint.GetFacilityMonthAvailability(id, year, month),
		useCache = useCache,
		cacheId = "${id}-$year-$month",
		tag = TAG,
		requestId = "getFacilityMonthAvailability",
		method = Method.Get)

	fun getFacilityTours(id: String, useCache: Boolean = false) = requestWithFlow(
		TicketEndpoint.GetFacilityTours(id),
		useCache = useCache,
		cacheId = id,
		tag = TAG,
		requestId = "getFacilityTours",
		method = Method.Get)

	fun getFacilityToursPricing(id: String, useCache: Boolean = false) = requestWithFlow(
		TicketEndpoint.GetFacilityToursPricing(id),
		useCache = useCache,
		cacheId = id,
		tag = TAG,
		requestId = "getFacilityToursPricing",
		method = Method.Get)

	/**
	 * Only this call and getTicketReservation pass allowMocks = true. The key joins the two IDs
	 * with "_" where the other compound keys use "-".
	 */
	fun getReservedTickets(facilityId: String, resId: String, useCache: Boolean = false) = requestWithFlow(
		TicketEndpoint.GetReservedTickets(facilityId, resId),
		useCache = useCache,
		cacheId = "${facilityId}_${resId}",
		tag = TAG,
		requestId = "getReservedTickets",
		method = Method.Get)

	/**
	 * functionName follows the endpoint name, GetFacilityFarthestDates, rather than this method's
	 * name.
	 */
	fun getTicketFarthestDates(facilityId: String, useCache: Boolean = false) = requestWithFlow(
		TicketEndpoint.GetFacilityFarthestDates(facilityId),
		useCache = useCache,
		cacheId = facilityId,
		tag = TAG,
		requestId = "getFacilityFarthestDates",
		method = Method.Get)

	fun getTicketReservation(reservationId: String, useCache: Boolean = false) = requestWithFlow(
		TicketEndpoint.GetTicketReservation(reservationId),
		useCache = useCache,
		cacheId = reservationId,
		tag = TAG,
		requestId = "getTicketReservation",
		method = Method.Get)

	fun getTicketToursByGateway(gatewayId: String, useCache: Boolean = false) = requestWithFlow(
		TicketEndpoint.GetTicketToursByGateway(gatewayId),
		useCache = useCache,
		cacheId = gatewayId,
		tag = TAG,
		requestId = "getTicketToursByGateway",
		method = Method.Get)

	fun getTorsaTiaToursByGateway(gatewayId: String, useCache: Boolean = false) = requestWithFlow(
		TicketEndpoint.GetTorsaTiaToursByGateway(gatewayId),
		useCache = useCache,
		cacheId = gatewayId,
		tag = TAG,
		requestId = "getTorsaTiaToursByGateway",
		method = Method.Get)

	fun getTour(id: String, useCache: Boolean = false) = requestWithFlow(
		TicketEndpoint.GetTour(id),
		useCache = useCache,
		cacheId = id,
		tag = TAG,
		requestId = "getTour",
		method = Method.Get)

	fun getTourLotteryInstance(facilityId: String, tourId: String, useCache: Boolean = false) = requestWithFlow(
		TicketEndpoint.GetTourLotteryInstance(facilityId, tourId),
		useCache = useCache,
		cacheId = "$facilityId-$tourId",
		tag = TAG,
		requestId = "getTourLotteryInstance",
		method = Method.Get)

	/**
	 * A null or unlisted facilityId gives false, since lotteryTickets holds no null; the check is
	 * a linear scan over the list.
	 */
	fun isTicketLottery(facilityId: String?) = lotteryTickets.contains(facilityId)
}
