package com.seltalor.r1smobile.api.base

import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.mapper.Mapper
import com.seltalor.r1smobile.utilities.LogHelper

@JvmName("requestWithDebugTag")
fun BaseAPI.request(
    endpoint: Endpoint,
    body: CharSequence?,
    dataPart: DataPart?,
    parameters: Iterable<*>?,
    customHeaders: Map<String, String>?,
    method: Method,
    debugTag: String?,
    debugRequestId: String?,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
): HttpResponse = request(
    endpoint, body?.toString(), dataPart, parameters?.toList(), customHeaders, method, debugTag, debugRequestId,
    authenticationEnabled, timeout, timeoutRead
)

@JvmName("requestWithRequestTag")
fun BaseAPI.request(
    endpoint: Endpoint,
    body: CharSequence?,
    dataPart: DataPart?,
    parameters: Collection<*>?,
    customHeaders: Map<String, String>?,
    method: Method,
    requestTag: String?,
    requestId: String?,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
): HttpResponse = request(
    endpoint, body?.toString(), dataPart, parameters?.toList(), customHeaders, method, requestTag, requestId,
    authenticationEnabled, timeout, timeoutRead
)

@JvmName("requestWithDataInputStream")
fun BaseAPI.request(
    endpoint: Endpoint,
    body: CharSequence?,
    dataInputStream: DataPart?,
    parameters: Collection<*>?,
    headers: MutableMap<String, String>?,
    method: Method,
    tag: String?,
    requestId: String?,
    requireAuthentication: Boolean,
    connectionTimeout: Int,
    readTimeout: Int
): HttpResponse = request(
    endpoint, body?.toString(), dataInputStream, parameters?.toList(), headers, method, tag, requestId,
    requireAuthentication, connectionTimeout, readTimeout
)

@JvmName("storeInCacheByRequestMap")
fun Cache.storeInCache(data: String, requestMap: Any, dynamicId: String?) {
    if (dynamicId != null) storeInCache(data, requestMap.toString(), dynamicId)
}

/** The body of [response] decoded as [T]; a GET answer with a [cacheId] is stored under its URL first. */
inline fun <reified T> BaseAPI.decodeContent(
    mapper: Mapper,
    endpoint: Endpoint,
    parameters: List<Any?>,
    tag: String?,
    requestId: String?,
    cacheId: String?,
    method: Method,
    response: HttpResponse
): T {
    val decoded = mapper.getResponseObject<T>(response)
    if (cacheId != null && method == Method.Get) {
        val url = endpoint.buildUrl(parameters)
        LogHelper.print(tag, "$requestId save on cache response with type: $url id: $cacheId", null)
        cache?.storeInCache(response.bodyString, url, cacheId)
    }
    return decoded
}
