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
  val fRef: String = endpoint.buildUrl(parameters);
  // A cached result is emitted first; the network result is then only stored, not emitted.
  var isResponseFromCache: Boolean = false;
  if (useCache && cacheId != null) {
    val cache: Cache? = api.cache;
    if (cache != null) {
      val cacheResponse: String? = cache.joinCacheKey(fRef, "_", cacheId);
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
  var customHeadersToUse: MutableMap<String, String>? = customHeaders?.toMutableMap();
  if (shouldHandlingContentDataError) {
    // A null or empty map is replaced by a new one so the flag header can always be added.
    if (customHeaders == null || customHeaders.isEmpty()) {
      customHeadersToUse = mutableMapOf<String, String>();
    }
    customHeadersToUse?.put("LOADING_DATA_HANDLER", "1");
  }
  // Acquired outside the try so the finally releases it once, even when cookie setup, the request
  // or decoding throws.
  BaseAPI.requestSemaphore.acquire();
  val data: FacilityFarthestDatesResponse = try {
    if (!CookieManager.Companion.shared().configureCookiesIfNeeded()) {
      throw ApiError.cookiesFailure;
    }
    val rawData: HttpResponse = api.request(endpoint, body, dataPart, parameters, customHeadersToUse, method, tag,requestId, authenticationEnabled, timeout, timeoutRead);
    // Any status from 200 to 399 counts as success; for example 304 goes on to decoding, while 404
    // is logged and thrown with its code.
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
        // Only GET bodies with a cacheId are stored, and only after they decoded, so an
        // unparseable body never reaches the cache.
        if (cacheId != null && method === Method.Get) {
          val cacheResponse: String = endpoint.buildUrl(parameters);
          LogHelper.print(tag, "${requestId} save on cache response with type: ${cacheResponse} id: ${cacheId}", null);
          api.cache?.storeInCache(rawData.bodyString, cacheResponse, cacheId);
        }
        mapData;
      } catch (e: Throwable) {
        // Decode or cache-store failures all surface as ApiError code 1001.
        throw ApiError(e.toString(), 1001);
      }
  } finally {
    BaseAPI.requestSemaphore.release();
  }
  if (!isResponseFromCache) 
    this.emit(data);
}
