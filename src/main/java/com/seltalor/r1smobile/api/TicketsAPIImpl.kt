/*
 * Fetches ticketing data (facilities, availability, tours, pricing, reservations and lotteries)
 * through BaseAPI, with optional caching keyed by request URL plus a per-call id. Each public
 * method in TicketsAPIImpl maps its arguments to a TicketEndpoint and a cache id and passes them
 * to requestWithFlow with Method.Get. The top-level requestFarthestDates spells out one such
 * request for FacilityFarthestDatesResponse: cache lookup and early emit, header setup, a request
 * gated by the shared BaseAPI.requestSemaphore, status and decode checks, cache storage, then a
 * final emit. The companion also holds facility ids, some of which isTicketLottery treats as
 * lotteries.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.HttpResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.FacilityFarthestDatesResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.TicketsDailyAvailability
import com.seltalor.r1smobile.model.FacilityMonthAvailabilityResponse
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.model.TicketsFacilityRate
import com.seltalor.r1smobile.model.GetTicketsResponse
import com.seltalor.r1smobile.model.Reservation
import com.seltalor.r1smobile.model.ToursByGateway
import com.seltalor.r1smobile.model.TourLottery
import com.seltalor.r1smobile.api.endpoint.TicketEndpoint

 /**
  * On success this emits exactly one value: the decoded cached body if one is found, otherwise the
  * decoded network body. Failures are thrown as ApiError, possibly after a cached value was
  * already emitted.
  */
 private suspend fun FlowCollector<FacilityFarthestDatesResponse>.requestFarthestDates(
endpoint: Endpoint, 
parameters: List<String>?, 
useCache: Boolean, 
cacheId: String?, 
api: BaseAPI, 
customHeaders: Map<String, String>?, 
shouldHandlingContentDataError: Boolean, 
tag: String, 
requestId: String, 
body: String?, 
dataPart: DataPart?, 
method: Method, 
authenticationEnabled: Boolean, 
timeout: Int, 
timeoutRead: Int ): Unit {
  // The built URL is reused as the cache key prefix, so the same endpoint with different
  // parameters caches separately.
  val fRef: String = endpoint.buildUrl(parameters);
  // A cached result is emitted first; the network result is then only stored, not emitted.
  var isResponseFromCache: Boolean = false;
  if (useCache && cacheId != null) {
    val cache: Cache? = api.cache;
    if (cache != null) {
      // The lookup key is the URL, an underscore, then cacheId; for cacheId "7" that is the URL
      // followed by "_7".
      val cacheResponse: String? = cache.get(fRef + "_" + cacheId);
      var request: FacilityFarthestDatesResponse? = null;
      if (cacheResponse != null) {
        try {
          request = defaultSerializer.decodeFromString(FacilityFarthestDatesResponse.Companion.serializer(), cacheResponse);
        } catch (e: Exception) {
          LogHelper.print("SerializationError", "Cache.getFromCache(obj) - ${e}");
        }
      }
      if (request != null) {
        isResponseFromCache = true;
        LogHelper.print(tag, "${requestId} get response from cache with type: ${fRef} id: ${cacheId}", null);
        this.emit(request as FacilityFarthestDatesResponse);
      }
    }
  }
  // A copy is taken, so the caller's map is never modified by the put below.
  var customHeadersToUse: MutableMap<String, String>? = customHeaders?.toMutableMap();
  if (shouldHandlingContentDataError) {
    // A null or empty header map is replaced with a fresh map so the marker header can still be
    // added; otherwise the marker is added to the copy.
    if (customHeaders == null || customHeaders.isEmpty()) {
      customHeadersToUse = mutableMapOf<String, String>();
    }
    customHeadersToUse?.put("LOADING_DATA_HANDLER", "1");
  }
  // The semaphore is shared by all BaseAPI requests. It is acquired outside the try, so the
  // finally releases only a permit that was actually taken.
  BaseAPI.requestSemaphore.acquire();
  val data: FacilityFarthestDatesResponse = try {
    // If cookie setup fails, the request is aborted before anything is sent.
    if (!CookieManager.Companion.shared().configureCookiesIfNeeded()) {
      throw ApiError.cookiesFailure;
    }
    val rawData: HttpResponse = api.request(endpoint, body, dataPart, parameters, customHeadersToUse, method, tag,requestId, authenticationEnabled, timeout, timeoutRead);
    // Only status codes 200 to 399 pass. For example, 304 is accepted, while 404 throws ApiError
    // carrying 404 and rawData.error, or "unKnownError" when that is null.
    if (rawData.statusCode < 200 || rawData.statusCode >= 400) {
      api.logError(tag, requestId, rawData);
      throw ApiError(rawData.error ?: "unKnownError", rawData.statusCode);
    }
    if (FacilityFarthestDatesResponse::class == ByteArray::class) 
      rawData.bodyByteArray as FacilityFarthestDatesResponse
     else if (FacilityFarthestDatesResponse::class == DefaultResponse::class) 
      DefaultResponse as FacilityFarthestDatesResponse
     else 
      try {
        var mapData: FacilityFarthestDatesResponse?
        mapData = defaultSerializer.decodeFromString(FacilityFarthestDatesResponse.Companion.serializer(), rawData.bodyString);
        // Storing depends only on cacheId and a GET method, not on useCache. A call with useCache
        // false still refreshes the cache entry.
        if (cacheId != null && method === Method.Get) {
          val cacheResponse: String = endpoint.buildUrl(parameters);
          LogHelper.print(tag, "${requestId} save on cache response with type: ${cacheResponse} id: ${cacheId}", null);
          api.cache?.storeInCache(rawData.bodyString, cacheResponse, cacheId);
        }
        mapData;
      } catch (e: Throwable) {
        throw ApiError(e.toString(), 1001);
      }
  } finally {
    BaseAPI.requestSemaphore.release();
  }
  // Emission happens after the finally block has released the semaphore, so a slow collector does
  // not hold a request permit.
  if (!isResponseFromCache) 
    this.emit(data);
}

/**
 * A Cache can be passed in; otherwise a new one named CACHE_NAME is created and handed to BaseAPI.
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
		 * Twelve of the fifteen ids above are listed here. WAMO_ID, PHHS_ID and HNPSSR_ID are left
		 * out, so isTicketLottery returns false for them.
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

	/**
	 * Caching is opt-in because useCache defaults to false, and the facility id alone serves as
	 * the cache id.
	 */
	fun getFacility(id: String, useCache: Boolean = false) = requestWithFlow<TicketFacility>(
		TicketEndpoint.GetFacility(id),
		useCache = useCache,
		cacheId = id,
		tag = TAG,
		requestId = "getFacility",
		method = Method.Get)

	/**
	 * The cache id joins id and date with a hyphen, so each date of a facility gets its own entry.
	 */
	fun getFacilityDateAvailability(id: String, date: String, useCache: Boolean = false) = requestWithFlow<List<TicketsDailyAvailability>>(
		TicketEndpoint.GetFacilityDateAvailability(id, date),
		useCache = useCache,
		cacheId = "$id-$date",
		tag = TAG,
		requestId = "getFacilityDateAvailability",
		method = Method.Get)

	/**
	 * The month is not zero-padded in the cache id; id "42" with month 5 gives "42-", the year,
	 * then "-5".
	 */
	fun getFacilityMonthAvailability(id: String, year: Int, month: Int, useCache: Boolean = false) = requestWithFlow<FacilityMonthAvailabilityResponse>(
		TicketEndpoint.GetFacilityMonthAvailability(id, year, month),
		useCache = useCache,
		cacheId = "${id}-$year-$month",
		tag = TAG,
		requestId = "getFacilityMonthAvailability",
		method = Method.Get)

	fun getFacilityTours(id: String, useCache: Boolean = false) = requestWithFlow<List<Tour>>(
		TicketEndpoint.GetFacilityTours(id),
		useCache = useCache,
		cacheId = id,
		tag = TAG,
		requestId = "getFacilityTours",
		method = Method.Get)

	fun getFacilityToursPricing(id: String, useCache: Boolean = false) = requestWithFlow<TicketsFacilityRate>(
		TicketEndpoint.GetFacilityToursPricing(id),
		useCache = useCache,
		cacheId = id,
		tag = TAG,
		requestId = "getFacilityToursPricing",
		method = Method.Get)

	/**
	 * The cache id joins both ids with an underscore; facility "7" and reservation "81" give
	 * "7_81".
	 */
	fun getReservedTickets(facilityId: String, resId: String, useCache: Boolean = false) = requestWithFlow<GetTicketsResponse>(
		TicketEndpoint.GetReservedTickets(facilityId, resId),
		useCache = useCache,
		cacheId = "${facilityId}_${resId}",
		tag = TAG,
		requestId = "getReservedTickets",
		method = Method.Get)

	/**
	 * Log lines for this call use "getFacilityFarthestDates" as the request id, not the method
	 * name.
	 */
	fun getTicketFarthestDates(facilityId: String, useCache: Boolean = false) = requestWithFlow<FacilityFarthestDatesResponse>(
		TicketEndpoint.GetFacilityFarthestDates(facilityId),
		useCache = useCache,
		cacheId = facilityId,
		tag = TAG,
		requestId = "getFacilityFarthestDates",
		method = Method.Get)

	fun getTicketReservation(reservationId: String, useCache: Boolean = false) = requestWithFlow<Reservation>(
		TicketEndpoint.GetTicketReservation(reservationId),
		useCache = useCache,
		cacheId = reservationId,
		tag = TAG,
		requestId = "getTicketReservation",
		method = Method.Get)

	fun getTicketToursByGateway(gatewayId: String, useCache: Boolean = false) = requestWithFlow<ToursByGateway>(
		TicketEndpoint.GetTicketToursByGateway(gatewayId),
		useCache = useCache,
		cacheId = gatewayId,
		tag = TAG,
		requestId = "getTicketToursByGateway",
		method = Method.Get)

	fun getTorsaTiaToursByGateway(gatewayId: String, useCache: Boolean = false) = requestWithFlow<ToursByGateway>(
		TicketEndpoint.GetTorsaTiaToursByGateway(gatewayId),
		useCache = useCache,
		cacheId = gatewayId,
		tag = TAG,
		requestId = "getTorsaTiaToursByGateway",
		method = Method.Get)

	fun getTour(id: String, useCache: Boolean = false) = requestWithFlow<Tour>(
		TicketEndpoint.GetTour(id),
		useCache = useCache,
		cacheId = id,
		tag = TAG,
		requestId = "getTour",
		method = Method.Get)

	/**
	 * The cache id joins the ids with a hyphen; facility "7" and tour "3" give "7-3".
	 */
	fun getTourLotteryInstance(facilityId: String, tourId: String, useCache: Boolean = false) = requestWithFlow<List<TourLottery>>(
		TicketEndpoint.GetTourLotteryInstance(facilityId, tourId),
		useCache = useCache,
		cacheId = "$facilityId-$tourId",
		tag = TAG,
		requestId = "getTourLotteryInstance",
		method = Method.Get)

	/**
	 * The check is an exact string match against lotteryTickets. A null id gives false because the
	 * list holds no null; "300010" gives true and "234635" gives false.
	 */
	fun isTicketLottery(facilityId: String?) = lotteryTickets.contains(facilityId)
}
