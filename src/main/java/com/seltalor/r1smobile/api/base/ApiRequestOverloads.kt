package com.seltalor.r1smobile.api.base

import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.mapper.Mapper
import kotlinx.serialization.DeserializationStrategy

fun <T> Mapper.decodeFromString(deserializer: DeserializationStrategy<T>, string: String): T = decodeFromString(string, deserializer)

@JvmName("requestWithBodyJson")
fun BaseAPI.request(
    endpoint: Endpoint,
    bodyJson: String?,
    bodyFormData: DataPart?,
    params: Collection<*>?,
    headers: Map<String, String?>?,
    method: Method?,
    tag: String?,
    requestId: String?,
    authenticationEnabled: Boolean,
    connectTimeout: Int,
    readTimeout: Int
): HttpResponse = request(
    endpoint, bodyJson, bodyFormData, params?.toList(), headers?.filterValues { it != null }?.mapValues { it.value!! },
    method ?: Method.Get, tag, requestId, authenticationEnabled, connectTimeout, readTimeout
)
