package com.seltalor.r1smobile.api.base

import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.mapper.Mapper
import com.seltalor.r1smobile.utilities.LogHelper

inline fun <reified T> Mapper.mapToEntity(string: String): T = decodeFromString<T>(string)

/** The answer cached under [url] and [cacheId] decoded as [T], or null when absent or unreadable. */
inline fun <reified T> captureResponseFromCache(cache: Cache?, url: String, cacheId: String, tag: String?, requestId: String?): T? =
    cache?.get(url + "_" + cacheId)
        ?.let { runCatching { getDefaultSerializer().decodeFromString<T>(it) }.getOrNull() }
        ?.also { LogHelper.print(tag, "$requestId get response from cache with type: $url id: $cacheId", null) }

@JvmName("getRawFromCache")
fun Cache.getFromCache(type: String, resId: String, cache: Cache): String? = cache.get(type + "_" + resId)

@JvmName("requestWithHttpMethod")
fun BaseAPI.request(
    endpoint: Endpoint,
    preBuiltBody: String?,
    dataPart: DataPart?,
    parameters: Iterable<*>?,
    customHeaders: Map<String, String?>?,
    httpMethod: Method?,
    logTag: String?,
    requestId: String?,
    addAuthenticationHeaderForUrl: Boolean,
    timeout: Int,
    timeoutRead: Int
): HttpResponse = request(
    endpoint, preBuiltBody, dataPart, parameters?.toList(), customHeaders?.filterValues { it != null }?.mapValues { it.value!! },
    httpMethod ?: Method.Get, logTag, requestId, addAuthenticationHeaderForUrl, timeout, timeoutRead
)
