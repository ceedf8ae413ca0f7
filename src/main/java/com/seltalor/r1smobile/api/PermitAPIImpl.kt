/*
 * Fetches permit and LorroVio data from the server as Kotlin flows. The top-level helper builds
 * the endpoint URL and may emit a cached copy first. It then sends one request under a shared
 * semaphore and decodes any 2xx or 3xx body. For GET calls with a cache id it stores the raw body,
 * and it emits the decoded result only if no cached copy was emitted. PermitAPIImpl wraps the
 * inherited requestWithFlow around permit endpoints, keys the cache by permit id and runs the
 * requests on Dispatchers.IO. Several of its methods take only the first emitted value and re-emit
 * one field of it.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.GetLorroVioResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.PermitEndpoint
import com.seltalor.r1smobile.model.PermitGeolocationRequest
import com.seltalor.r1smobile.model.LorroVioType
import com.seltalor.r1smobile.model.GetPermitResponse
import com.seltalor.r1smobile.model.PermitGeolocationResponse
import com.seltalor.r1smobile.model.PermitLotteryResponse
import com.seltalor.r1smobile.model.PermitAvailabilityResponse
import com.seltalor.r1smobile.model.GetLorroVioSeasonResponse
import com.seltalor.r1smobile.model.GetLorroVioTypesResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.encodeToString

inline fun getLorroVioFlow(
    endpoint: Endpoint,
    parameters: List<Pair<String, Any?>> = emptyList(),
    useCache: Boolean,
    cacheId: String? = null,
    api: BaseAPI,
    customHeaders: MutableMap<String, String>? = null,
    shouldHandlingContentDataError: Boolean = false,
    tag: String,
    requestId: String,
    body: String? = null,
    dataPart: DataPart? = null,
    method: Method = Method.Get,
    authenticationEnabled : Boolean,
    timeout: Int,
    timeoutRead: Int
): Flow<GetLorroVioResponse> = flow {
    // The built URL, together with cacheId, is the key for both the cache lookup and the cache
    // store below.
    val connectionBody = endpoint.buildUrl(parameters)
    // A cache hit sets this to true. The network request still runs and refreshes the cache, but
    // its result is not emitted, so a collector receives only one value.
    var alreadyExecuted = false
    if (useCache && cacheId != null) {
        api.cache?.getFromCache<GetLorroVioResponse>(
            connectionBody,
            cacheId
        )?.let {
            alreadyExecuted = true
            LogHelper.print(tag, "$requestId get response from cache with type: $connectionBody id: $cacheId", null)
            emit(it)
        }
    }


    // Handling Data Error
    var newCustomHeaders = customHeaders?.toMutableMap()

    // When the caller passed no headers, a fresh map is created so the marker header can be added.
    // Otherwise the copy is extended, and the caller's map is not changed.
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) newCustomHeaders = mutableMapOf()
        newCustomHeaders?.put("LOADING_DATA_HANDLER", "1")
    }

    // Requests go one at a time through the shared semaphore; the permit is released before emitting
    val entity: GetLorroVioResponse = BaseAPI.requestSemaphore.withPermit {
        // configure cookie

        if (!CookieManager.shared().configureCookiesIfNeeded()) {
            // A cookie setup failure aborts the flow before any request is sent.
            throw ApiError.cookiesFailure
        }
        val response = api.request(
            endpoint,
            body,
            dataPart,
            parameters,
            newCustomHeaders,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )
        // Handling Response with statusCode
        if (response.statusCode in 200 until 400) {
            // Any status from 200 through 399 counts as success, so a 304 body is decoded too. Any
            // decode or cache-store exception becomes an ApiError with code 1001.
            runCatching {
                val decode: GetLorroVioResponse =
                    defaultSerializer.decodeFromString(GetLorroVioResponse.serializer(), response.bodyString)

                // Only GET responses that have a cacheId are cached. The raw body string is
                // stored, not the decoded object.
                if (cacheId != null && method == Method.Get) {
                    LogHelper.print(tag, "$requestId save on cache response with type: $connectionBody id: $cacheId", null)
                    api.cache?.storeInCache(
                        response.bodyString,
                        connectionBody,
                        cacheId
                    )
                }
                decode
            }.getOrElse { throw ApiError(it.toString(), 1001) }
        } else {
            // Handling Response with Error
            // log print when it is Http Error
            api.logError(tag, requestId, response)

            // Any other status throws with the server's error text, or "unKnownError" when there
            // is none. The HTTP status becomes the error code.
            throw ApiError(
                response.error ?: "unKnownError",
                response.statusCode
            )
        }
    }

    // Emission happens after withPermit returns, so a slow collector never holds the semaphore.
    if (!alreadyExecuted) {
        emit(entity)
    }
}

/**
 * The cache defaults to one named by CACHE_NAME, and all calls in this class share it.
 */
class PermitAPIImpl(cache: Cache = Cache(CACHE_NAME)): BaseAPI(cache = cache) {
	companion object {
		private const val TAG = "PermitAPIImpl"
		private const val CACHE_NAME = "PermitAPI"
	}

	/**
	 * This collects only the first value of the inner flow and emits its payload field.
	 */
	fun getPermit(permitId: String) = flow {
		emit(requestWithFlow<GetPermitResponse>(PermitEndpoint.GetPermit(permitId), cacheId = permitId,
				tag = TAG, requestId = "getPermit")
			.flowOn(Dispatchers.IO)
			.first().payload)
	}

	/**
	 * This sends a POST with the request encoded as a JSON body and passes locationToken as the
	 * locationtoken parameter. No cacheId is given.
	 */
	fun getPermitGeolocation(request: PermitGeolocationRequest, locationToken: String) =
		requestWithFlow<PermitGeolocationResponse>(PermitEndpoint.GetPermitGeolocation(request),
		        parameters = listOf("locationtoken" to locationToken),
		        tag = TAG,
		        requestId = "getPermitGeolocation",
		        body = mapper.getDefaultSerializer().encodeToString(request),
				method = Method.Post)
			.flowOn(Dispatchers.IO)

	fun getPermitLotteries(permitId: String) = requestWithFlow<PermitLotteryResponse>(
		PermitEndpoint.GetPermitLotteries(permitId),
		cacheId = permitId,
		tag = TAG,
		requestId = "getPermitLotteries").flowOn(Dispatchers.IO)

    //LorroVio flows
	fun getLorroVio(permitId: String) = flow {
		emit(requestWithFlow<GetLorroVioResponse>(PermitEndpoint.GetLorroVio(permitId), cacheId = permitId,
				tag = TAG, requestId = "getLorroVio")
			.flowOn(Dispatchers.IO)
			.first().facility)
	}

	/**
	 * The cacheId is the permit id alone; the year reaches only the endpoint.
	 */
	fun getLorroVioAvailability(permitId: String, year: Int) = requestWithFlow<PermitAvailabilityResponse>(
		PermitEndpoint.GetLorroVioAvailability(permitId, year),
		cacheId = permitId,
		tag = TAG,
		requestId = "getLorroVioAvailability").flowOn(Dispatchers.IO)

	fun getLorroVioSeasons(permitId: String, year: Int) = flow {
		emit(requestWithFlow<GetLorroVioSeasonResponse>(PermitEndpoint.GetLorroVioSeasons(permitId, year), cacheId = permitId,
				tag = TAG, requestId = "getLorroVioSeasons")
			.flowOn(Dispatchers.IO)
			.first().seasons)
	}

	/**
	 * Builds a map from type id to type, in response order. A null permitTypes gives an empty map,
	 * a null id becomes the key "", and with duplicate ids the later entry replaces the earlier
	 * one.
	 */
	fun getLorroVioType(permitId: String) = flow {
		emit(requestWithFlow<GetLorroVioTypesResponse>(PermitEndpoint.GetLorroVioType(permitId), cacheId = permitId,
				tag = TAG, requestId = "getLorroVioType")
			.flowOn(Dispatchers.IO)
			.first().permitTypes
			.orEmpty()
			.associateByTo(LinkedHashMap<String, LorroVioType>()) { it.id ?: "" })
	}
}
