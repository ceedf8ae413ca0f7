package com.seltalor.r1smobile.api

import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.base.HttpResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.PaymentRequest
import com.seltalor.r1smobile.model.PaymentResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString

@JvmName("storeUrlResponseInCache")
fun Cache.storeInCache(data: String?, id: String, url: String) {
    if (data != null) storeInCache(data, url, id)
}

@JvmName("storeKeyedItemInCache")
fun Cache.storeInCache(item: String?, key: String, cacheId: String?) {
    if (item != null && cacheId != null) storeInCache(item, key, cacheId)
}

@JvmName("storeRawResponseInCache")
fun Cache.storeInCache(rawResponse: String?, cacheUrl: String?, cacheId: String?) {
    if (rawResponse != null && cacheUrl != null && cacheId != null) storeInCache(rawResponse, cacheUrl, cacheId)
}

fun BaseAPI.request(
    requestType: Endpoint,
    body: String?,
    dataPart: DataPart?,
    parameters: List<*>?,
    customHeaders: Map<String, String>?,
    method: Method,
    tag: String?,
    requestId: String?,
    isAuthenticationNeeded: Boolean,
    connectTimeoutValue: Int,
    readTimeoutValue: Int
): HttpResponse = request(
    requestType, body, dataPart, parameters, customHeaders, method, tag, requestId,
    isAuthenticationNeeded, connectTimeoutValue, readTimeoutValue
)

fun ApiError(description: String, errorCode: Int): ApiError = com.seltalor.r1smobile.model.ApiError(description, errorCode)

/** Decodes each raw answer of the flow as [T]. */
inline fun <reified T> Flow<String>.fetch(): Flow<T> = map { getDefaultSerializer().decodeFromString<T>(it) }

fun CartAPIImpl.prsMobilePaymentCheckout(item: PaymentRequest, checkoutToken: String): Flow<PaymentResponse> =
    prsMobilePaymentCheckout(item, checkoutToken)

fun BaseAPI.logError(tag: String?, debugName: String?, response: HttpResponse) =
    logError(tag, requestId = debugName, response = response)
