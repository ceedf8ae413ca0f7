package com.seltalor.r1smobile.api.base

import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.mapper.Mapper
import kotlinx.serialization.DeserializationStrategy

@JvmName("requestWithEndPoint")
fun BaseAPI.request(
    endPoint: Endpoint,
    params: String?,
    dataPart: DataPart?,
    parameters: List<*>?,
    headers: Map<String, String>?,
    method: Method?,
    tag: String?,
    requestId: String?,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
): HttpResponse = request(
    endPoint, params, dataPart, parameters, headers, method ?: Method.Get, tag, requestId, authenticationEnabled, timeout, timeoutRead
)

fun <T> Mapper.fromJson(string: String, deserializer: DeserializationStrategy<T>): T =
    decodeFromString(string, deserializer)
