package com.seltalor.r1smobile.api.base

import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.mapper.Mapper
import com.seltalor.r1smobile.model.ApiError

typealias Param = Any?

/** The entry cached under this URL and [id], decoded as [T]; null without a cache or on a miss. */
inline fun <reified T> String.getFromCache(id: String, cache: Cache?): T? = cache?.getFromCache<T>(this, id)

inline fun <reified T> Mapper.mapFromJson(body: String): T = decodeFromString<T>(body)

@JvmName("requestWithCorrelationId")
fun BaseAPI.request(
    endpoint: Endpoint,
    body: CharSequence?,
    dataPart: DataPart?,
    params: List<*>?,
    customHeaders: Map<String, String>?,
    requestMethod: Method,
    tag: String?,
    correlationId: String?,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
): HttpResponse = request(
    endpoint, body?.toString(), dataPart, params, customHeaders, requestMethod, tag, correlationId, authenticationEnabled,
    timeout, timeoutRead
)

@JvmName("apiErrorWithErrorMessage")
fun ApiError(errorMessage: String, errorCode: Int, unit: List<Unit>? = null): ApiError =
    com.seltalor.r1smobile.model.ApiError(errorMessage, errorCode)
