/*
 * Helpers shared by the network layer: one lenient JSON configuration, small Fuel request
 * builders, flow error routing, and conversion of Fuel results into HttpResponse. handleErrors
 * ends a flow quietly on failure and passes the exception to a handler. It gives an ApiError as
 * the first argument and any other throwable as the second. mapToHttResponse reads the body on
 * success. On failure it first tries to decode that body as an ErrorResponse and falls back to
 * Fuel's own error message.
 */
@file:JvmName("ExtensionsKt")

package com.seltalor.r1smobile.api.base

import com.seltalor.r1smobile.api.mapper.Mapper
import com.seltalor.r1smobile.model.ApiError
import com.github.kittinunf.fuel.core.DataPart
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.requests.UploadRequest
import com.github.kittinunf.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * Unknown keys are skipped and non-strict JSON is accepted. With explicitNulls off, a missing key
 * decodes to null for nullable fields.
 */
val defaultSerializer: Json = Json {
    ignoreUnknownKeys = true
    isLenient = true
    explicitNulls = false
}

/**
 * Applies the same three settings as defaultSerializer to another builder. Keep both in step.
 */
fun configureDefaultJson(builder: JsonBuilder) {
    builder.ignoreUnknownKeys = true
    builder.isLenient = true
    builder.explicitNulls = false
}

@JvmName("defaultSerializerInstance")
fun getDefaultSerializer(): Json = defaultSerializer

fun UploadRequest.addDataPart(dataParts: DataPart?): UploadRequest = apply {
    // The list stores lambdas, so the part is wrapped in one that returns it. A null part adds
    // nothing.
    dataParts?.let { part -> this.dataParts.add { part } }
}

fun <T> Flow<T>.handleErrors(errorHandler: ((error: ApiError?, throwable: Throwable?) -> Any?)? = null): Flow<T> =
    flow {
        // Values emitted before a failure stay delivered. Afterwards the flow completes without
        // rethrowing, and with no handler the error is dropped.
        try {
            collect {
                emit(it)
            }
        } catch (throwable: Throwable) {
            if (throwable is ApiError) {
                errorHandler?.invoke(throwable, null)
            } else {
                errorHandler?.invoke(null, throwable)
            }
        }
    }
/** The same, for a handler that only needs the ApiError. */
@JvmName("handleApiErrors")
fun <T> Flow<T>.handleErrors(handler: (error: ApiError?) -> Unit): Flow<T> = handleErrors { error, _ -> handler(error) }

fun Triple<*, Response, Result<*, FuelError>>.mapToHttResponse(mapper: Mapper) : HttpResponse {
    return when(val result = third){
        is Result.Success -> {
            val response = second
            val raw = response.body().toByteArray()
            HttpResponse(
                    statusCode = response.statusCode,
                    bodyByteArray = raw,
                    bodyString = String(raw)
                )
        }
        is Result.Failure -> {
            // Example: a failure whose body is {"error":"Not found"} yields that text. An
            // undecodable body, or one without "error", yields the FuelError's message.
            val code = second.statusCode
            HttpResponse(
                    statusCode = code,
                    error = errorResponse(mapper, this)?.error ?: result.component2()?.message
            )
        }
    }

}
private fun errorResponse(
        mapper: Mapper,
        result: Triple<*, Response, Result<*, FuelError>>
) : ErrorResponse? {
    return try {
        val body = result.second.let { response ->
            val bytes = response.body().toByteArray()
            String(bytes, Charsets.UTF_8)
        }
        // Any decoding exception is turned into null, which leads the caller to its fallback.
        defaultSerializer.decodeFromString(ErrorResponse.serializer(), body)
    } catch (exception: Exception) {
        null
    }
}

/**
 * A null body leaves the request unchanged. Otherwise the text is sent as UTF-8.
 */
fun Request.setBody(body: String?): Request = apply {
    body?.let {
        this.body(it, Charsets.UTF_8)
    }
}
