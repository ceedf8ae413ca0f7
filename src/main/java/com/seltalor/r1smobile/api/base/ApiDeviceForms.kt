package com.seltalor.r1smobile.api.base

import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.mapper.Mapper
import com.seltalor.r1smobile.utilities.LogHelper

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
