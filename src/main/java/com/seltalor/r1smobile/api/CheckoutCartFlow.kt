/*
 * Fetches a checkout response for an endpoint and emits it to the given flow collector, optionally
 * serving a cached copy first. A cache hit emits the decoded cached object immediately and
 * suppresses the later network result, though the request still runs and may refresh the cache.
 * The network call runs while holding the shared BaseAPI request semaphore, after cookies are
 * configured. Bodies with status 200..399 are decoded and, for GET with a cacheId, stored; every
 * other status is logged and thrown as ApiError.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.CheckoutResponse
import com.seltalor.r1smobile.utilities.LogHelper
import com.github.kittinunf.fuel.core.DataPart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString

internal suspend fun BaseAPI.checkoutCartFlow(
  endpoint: Endpoint,
  parameters: List<Any>,
  useCache: Boolean,
  cacheId: String?,
  customHeaders: Map<String, String>?,
  shouldHandlingContentDataError: Boolean,
  tag: String,
  requestId: String,
  body: String?,
  dataPart: DataPart?,
  method: Method,
  authenticationEnabled: Boolean,
  timeout: Int,
  timeoutRead: Int,
  flowCollector: FlowCollector<CheckoutResponse?>
) {
  val url = endpoint.buildUrl(parameters)

  // Check cache for a stored response
  var isCache = false
  // All three conditions must hold for a lookup; the key is the built URL, an underscore and
  // cacheId, so url "/cart" with id "7" reads "/cart_7".
  if (useCache && cacheId != null && (this.cache != null)) {
    val cacheResponse = cache?.getFromCache(url + "_" + cacheId)
    val obj: CheckoutResponse? =
      try {
        cacheResponse?.let {
          defaultSerializer.decodeFromString<CheckoutResponse?>(cacheResponse)
        }
      } catch (e: Exception) {
        // A cached entry that fails to decode is logged and treated as a miss, so the network
        // result is emitted instead.
        LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
        null
      }

    if (obj != null) {
      isCache = true
      LogHelper.print(
        tag,
        "$requestId get response from cache with type: $url id: $cacheId",
        null
      )
      flowCollector.emit(obj)
    }

  }

  var headers = customHeaders?.toMutableMap()
  if (shouldHandlingContentDataError) {
    // A null or empty header map is replaced so the marker header can be added.
    if (headers == null || headers!!.isEmpty()) headers = mutableMapOf()
    headers?.put("LOADING_DATA_HANDLER", "1")
  }

  // Semaphore to limit concurrent requests; released before the result is emitted
  BaseAPI.requestSemaphore.acquire()
  // The finally block releases the semaphore even when cookie setup, the request or decoding
  // throws, so an exception does not leak a permit.
  val model: CheckoutResponse? = try {
    // Check cookie manager and configure cookies if needed
    CookieManager.shared().apply {
      // A cookie setup failure aborts before any request is sent.
      if (!configureCookiesIfNeeded()) {
        throw ApiError.getCookiesFailure()
      }
    }

    val httpResponse =
      request(
        endpoint,
        body,
        dataPart,
        parameters,
        headers,
        method,
        tag,
        requestId,
        authenticationEnabled,
        timeout,
        timeoutRead
      )

    when (httpResponse.statusCode) {
      in 200..399 -> {
        // Successful response
        when (CheckoutResponse::class) {
          ByteArray::class -> httpResponse.bodyByteArray as CheckoutResponse
          DefaultResponse::class -> DefaultResponse as CheckoutResponse
          else -> {
            try {
              val data = httpResponse.bodyString
              val response: CheckoutResponse? =
                defaultSerializer.decodeFromString<CheckoutResponse?>(data)
              // Only GET responses with a cacheId are stored, and the raw body string is stored
              // rather than the decoded object.
              if (cacheId != null && method == Method.Get) {
                val objectUrl = endpoint.buildUrl(parameters)
                LogHelper.print("$tag", "$requestId save on cache response with type: $objectUrl id: $cacheId", null)
                this.cache?.storeInCache(httpResponse.bodyString, objectUrl, cacheId)
              }
              response
            } catch (e: Throwable) {
              // Any decoding failure is rethrown as ApiError with code 1001, which propagates to
              // the caller instead of being emitted.
              throw ApiError(e.toString(), 1001)
            }
          }
        }
      }

      // Client errors 400..403
      in 400..403 -> {
        logError(tag, requestId, httpResponse)
        // The server's error text is used when present, otherwise the fallback message, with the
        // HTTP status as the code.
        throw ApiError(
          httpResponse.error ?: "unKnownError",
          httpResponse.statusCode
        )
      }

      // Unknown error
      else -> {
        logError(tag, requestId, httpResponse)
        throw ApiError(
          httpResponse.error ?: "unKnownError",
          httpResponse.statusCode
        )
      }
    }
  } finally {
    BaseAPI.requestSemaphore.release()
  }
  // After a cache hit the network result is dropped here, so collectors receive at most one value;
  // on a miss a null model is still emitted.
  if (!isCache) flowCollector.emit(model)
}
