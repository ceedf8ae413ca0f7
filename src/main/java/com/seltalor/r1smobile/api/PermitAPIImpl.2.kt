package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.PermitEndpoint
import com.seltalor.r1smobile.model.PermitGeolocationRequest
import com.seltalor.r1smobile.model.LorroVioType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.encodeToString

class PermitAPIImpl(cache: Cache = Cache(CACHE_NAME)): BaseAPI(cache = cache) {
	companion object {
		private const val TAG = "PermitAPIImpl"
		private const val CACHE_NAME = "PermitAPI"
	}

	/**
	 * Only the first value of the request flow is used, and its payload is emitted once; later
	 * values are dropped. first() throws if the request flow ends empty. flowOn moves only the
	 * request onto IO, not the collector.
	 */
	fun getPermit(permitId: String) = flow {
		emit(requestWithFlow(PermitEndpoint.GetPermit(permitId), cacheId = permitId,
				tag = TAG, requestId = "getPermit")
			.flowOn(Dispatchers.IO)
			.first().payload)
	}

	/**
	 * Sent as a POST with the serialized request as its body, and always bypasses the cache.
	 */
	fun getPermitGeolocation(request: PermitGeolocationRequest, locationToken: String) =
		requestWithFlow(PermitEndpoint.GetPermitGeolocation(request),
		        parameters = mapOf("locationtoken" to locationToken),
		        tag = TAG,
		        requestId = "getPermitGeolocation",
		        body = mapper.getDefaultSerializer().encodeToString(request),
				method = Method.Post)
			.flowOn(Dispatchers.IO)

	fun getPermitLotteries(permitId: String) = requestWithFlow(
		PermitEndpoint.GetPermitLotteries(permitId),
		cacheId = permitId,
		tag = TAG,
		requestId = "getPermitLotteries").flowOn(Dispatchers.IO)

    //LorroVio flows
	fun getLorroVio(permitId: String) = flow {
		emit(requestWithFlow(PermitEndpoint.GetLorroVio(permitId), cacheId = permitId,
				tag = TAG, requestId = "getLorroVio")
			.flowOn(Dispatchers.IO)
			.first().facility)
	}

	fun getLorroVioAvailability(permitId: String, year: Int) = requestWithFlow(
		PermitEndpoint.GetLorroVioAvailability(permitId, year),
		cacheId = permitId,
		tag = TAG,
		requestId = "getLorroVioAvailability").flowOn(Dispatchers.IO)

	fun getLorroVioSeasons(permitId: String, year: Int) = flow {
		emit(requestWithFlow(PermitEndpoint.GetLorroVioSeasons(permitId, year), cacheId = permitId,
				tag = TAG, requestId = "getLorroVioSeasons")
			.flowOn(Dispatchers.IO)
			.first().seasons)
	}

	/**
	 * Keyed by type id in response order. A null permitTypes gives an empty map, and all types
	 * with a null id share the "" key, so only the last of them is kept.
	 */
	fun getLorroVioType(permitId: String) = flow {
		emit(requestWithFlow(PermitEndpoint.GetLorroVioType(permitId), cacheId = permitId,
				tag = TAG, requestId = "getLorroVioType")
			.flowOn(Dispatchers.IO)
			.first().permitTypes
			.orEmpty()
			.associateByTo(LinkedHashMap<String, LorroVioType>()) { it.id ?: "" })
	}
}
