package com.seltalor.r1smobile.api.base

import app.search.ui2.StringUtils
import com.github.kittinunf.fuel.core.DataPart
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.mapper.Mapper
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.FacilityMediaResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

inline fun <reified T> Mapper.map(string: String): T = decodeFromString<T>(string)

inline fun <reified T> Mapper.serialize(string: String): T = decodeFromString<T>(string)

inline fun <reified T> Mapper.mapInput(string: String): T = decodeFromString<T>(string)

inline fun <reified T> Mapper.parseData(string: String): T = decodeFromString<T>(string)

inline fun <reified T> Mapper.fromJson(string: String): T = decodeFromString<T>(string)

inline fun <reified T> Mapper.objectify(string: String): T = decodeFromString<T>(string)

inline fun <reified T> Mapper.objectFromString(string: String): T = decodeFromString<T>(string)

fun <T> Mapper.deserialize(deserializer: DeserializationStrategy<T>, string: String): T =
    decodeFromString(string, deserializer)

inline fun <reified T> HttpResponse.mapTo(mapper: Mapper): T = mapper.decodeFromString<T>(bodyString)

fun HttpResponse.getBodyString(): String = bodyString

fun Cache.getString(key: String): String? = get(key)

fun Cache.readFromCache(key: String): String? = get(key)

fun Cache.getStringFromCache(key: String): String? = get(key)

val ApiError.Companion.CookiesFailure: ApiError get() = cookiesFailure

/** The cached answer stored under [url] and [cacheId], decoded as [type]; null when absent or unreadable. */
inline fun <reified T : Any> BaseAPI.getCachedObject(url: String, cacheId: String, type: KClass<T>): T? =
    cache?.get(url + "_" + cacheId)?.let { runCatching { mapper.decodeFromString<T>(it) }.getOrNull() }

fun BaseAPI.request(
    endpoint: Endpoint,
    body: String? = null,
    dataPart: DataPart? = null,
    parameters: List<*>? = null,
    customHeaders: Map<String, String?>? = null,
    method: Method? = Method.Get,
    tag: String? = null,
    requestId: String? = null,
    authenticationEnabled: Boolean = true,
    timeout: Int,
    timeoutRead: Int
): HttpResponse = request(
    endpoint, body, dataPart, parameters, customHeaders?.filterValues { it != null }?.mapValues { it.value!! },
    method ?: Method.Get, tag, requestId, authenticationEnabled, timeout, timeoutRead
)

@JvmName("requestWithHttpBody")
fun BaseAPI.request(
    endpoint: Endpoint,
    httpBody: String?,
    dataParts: DataPart?,
    parameters: List<*>?,
    customHeaders: Map<String, String>?,
    method: Method,
    tag: String?,
    requestId: String?,
    tokenAuthenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
): HttpResponse = request(
    endpoint, httpBody, dataParts, parameters, customHeaders, method, tag, requestId, tokenAuthenticationEnabled, timeout, timeoutRead
)

@JvmName("requestWithUrlBody")
fun BaseAPI.request(
    endpoint: Endpoint,
    urlBody: String?,
    dataPart: DataPart?,
    parameters: List<*>?,
    headers: MutableMap<String, String>?,
    method: Method,
    tag: String?,
    requestId: String?,
    needsAuthentication: Boolean,
    timeout: Int,
    timeoutRead: Int
): HttpResponse = request(
    endpoint, urlBody, dataPart, parameters, headers,
    method, tag, requestId, needsAuthentication, timeout, timeoutRead
)

@JvmName("storeInCacheByFolder")
fun Cache.storeInCache(originalObject: String?, folder: String, hash: String?) {
    if (originalObject != null && hash != null) storeInCache(originalObject, folder, hash)
}

fun StringUtils.cacheKey(url: String, separator: String, cacheId: String, cache: Cache): String? = cache.get(url + separator + cacheId)

inline fun <reified T> Mapper.readValue(json: String): T = decodeFromString<T>(json)

@JvmName("apiErrorWithCode")
fun ApiError(message: String, code: Int, unit: Unit = Unit): ApiError = com.seltalor.r1smobile.model.ApiError(message, code)

@JvmName("apiErrorWithStatusMessage")
fun ApiError(statusMessage: String, statusCode: Int, unit: Unit? = null): ApiError =
    com.seltalor.r1smobile.model.ApiError(statusMessage, statusCode)

@JvmName("getFromCacheOrNull")
inline fun <reified T> Cache.getFromCache(type: String, resId: String, serializer: KSerializer<T>?): T? =
    getFromCache<T>(type, resId)

fun LogHelper.print(msg: String?, tag: String?) = print(tag, msg, null)

fun Mapper.decode(string: String): FacilityMediaResponse = decodeFromString<FacilityMediaResponse>(string)

@JvmName("requestWithIdentifier")
fun BaseAPI.request(
    endpoint: Endpoint,
    body: String?,
    dataPart: DataPart?,
    parameters: Collection<*>?,
    headers: MutableMap<String, String>?,
    method: Method,
    identifier: String?,
    type: String?,
    requiredSsoLogin: Boolean,
    requestTimeoutInMillis: Int,
    readTimeoutInMillis: Int
): HttpResponse = request(
    endpoint, body, dataPart, parameters?.toList(), headers, method, type, identifier, requiredSsoLogin,
    requestTimeoutInMillis, readTimeoutInMillis
)

@JvmName("requestWithOperationName")
fun BaseAPI.request(
    endpoint: Endpoint,
    body: String?,
    dataFile: DataPart?,
    parameters: Iterable<*>?,
    otherHeader: Map<String, String>?,
    method: Method,
    operationName: String?,
    requestId: String?,
    authenticationEnabled: Boolean,
    connectionTimeout: Int,
    readTimeout: Int
): HttpResponse = request(
    endpoint, body, dataFile, parameters?.toList(), otherHeader, method, operationName, requestId, authenticationEnabled,
    connectionTimeout, readTimeout
)

@JvmName("requestWithParametersList")
fun BaseAPI.request(
    endpoint: Endpoint,
    body: String?,
    dataPart: DataPart?,
    parametersList: Collection<*>?,
    customHeaders: Map<String, String>?,
    method: Method,
    tag: String?,
    requestId: String?,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int
): HttpResponse = request(
    endpoint, body, dataPart, parametersList?.toList(), customHeaders, method, tag, requestId, authenticationEnabled,
    timeout, timeoutRead
)

@JvmName("storeInCacheByIdentifier")
fun Cache.storeInCache(json: String, identifier: String, cacheId: String?) {
    if (cacheId != null) storeInCache(json, identifier, cacheId)
}

@JvmName("apiErrorWithError")
fun ApiError(error: String, code: Int, unit: Nothing? = null): ApiError = com.seltalor.r1smobile.model.ApiError(error, code)

fun Cache.getResponseFromCache(key: String): String? = get(key)

inline fun <reified T> Cache.getFromCache(key: String, id: String): T? = getFromCache<T>(key, id)

fun StringUtils.buildErrorMessage(prefix: String, error: Throwable): String = prefix + error

inline fun <reified T> BaseAPI.success(response: HttpResponse): T = mapper.getResponseObject<T>(response)

@JvmName("getFromCacheWithMapper")
fun <T> Cache.getFromCache(type: String, resId: String, mapper: KSerializer<T>): T? = getFromCache(mapper, type, resId)

inline fun <reified T> Cache.getFromCache(id: String): T? = getFromCache<T>(key = id)

@JvmName("requestWithInputHeaders")
fun BaseAPI.request(
    endpoint: Endpoint,
    body: String?,
    part: DataPart?,
    parameters: Iterable<*>?,
    inputHeaders: MutableMap<String, String>?,
    method: Method,
    tag: String?,
    requestId: String?,
    authRequired: Boolean,
    timeout: Int,
    timeoutRead: Int
): HttpResponse = request(
    endpoint, body, part, parameters?.toList(), inputHeaders, method, tag, requestId, authRequired, timeout, timeoutRead
)

fun <T> Mapper.mapSerializable(string: String, deserializer: DeserializationStrategy<T>): T = decodeFromString(string, deserializer)

@JvmName("storeInCacheById")
fun Cache.storeInCache(obj: String, id: CharSequence, file: String?) {
    if (file != null) storeInCache(obj, id.toString(), file)
}
