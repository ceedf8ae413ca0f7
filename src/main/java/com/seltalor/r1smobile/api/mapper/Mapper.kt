/*
 * Converts between JSON text and objects with two engines: the shared kotlinx.serialization Json
 * from the package-level getDefaultSerializer, and a Jackson ObjectMapper configured once in init.
 * Plain decode and encode calls use kotlinx only. The Always variants catch a kotlinx failure, log
 * it and retry with Jackson, while readValue and writeValueAsString use Jackson alone.
 */
package com.seltalor.r1smobile.api.mapper

import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.HttpResponse
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class Mapper {

    val jacksonMapper: ObjectMapper = jacksonObjectMapper()

    init {
        jacksonMapper.apply {
            // An empty JSON array where an object is expected becomes null instead of an error.
            configure(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT, true)
            // Keys with no matching property are skipped rather than failing the read.
            configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            setSerializationInclusion(JsonInclude.Include.NON_NULL)
            // Maps JSON keys such as last_synced_at to Kotlin properties such as lastSyncedAt, in
            // both directions.
            setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE)
        }
    }

    inline fun <reified T> decodeFromString(string: String): T {
        return getDefaultSerializer().decodeFromString(string)
    }

    fun <T> decodeFromString(string: String, deserializer: DeserializationStrategy<T>): T =
        getDefaultSerializer().decodeFromString(deserializer, string)

    inline fun <reified T : Any> decodeFromString(string: String, type: KClass<T>): T = decodeFromString<T>(string)

    // Falls back to Jackson when the default serializer fails
    inline fun <reified T> decodeFromStringAlways(value: String): T {
        return try {
            getDefaultSerializer().decodeFromString(value)
        }
        catch (e: Exception) {
            LogHelper.print(TAG, "Serialization error from decodeFromStringAlways", e)
            // Jackson infers the target type from T and applies the settings made in init.
            getJacksonMapper().readValue(value)
        }
    }

    /**
     * The value of a successful response: its raw bytes for ByteArray, DefaultResponse for an
     * answer without content, the body text for String, else its body decoded. A body that does not decode is an ApiError
     * with code 1001.
     */
    inline fun <reified T> getResponseObject(response: HttpResponse): T = when (T::class) {
        ByteArray::class -> response.bodyByteArray as T
        DefaultResponse::class -> DefaultResponse as T
        String::class -> response.bodyString as T
        else -> try {
            decodeFromString<T>(response.bodyString)
        } catch (e: Throwable) {
            // Any Throwable, including errors, is rethrown as ApiError carrying its text and code
            // 1001.
            throw ApiError(e.toString(), 1001)
        }
    }

    inline fun <reified T> encodeToString(value: T?): String {
        return getDefaultSerializer().encodeToString<T?>(value)
    }

    // Falls back to Jackson when the default serializer fails
    inline fun <reified T> encodeToStringAlways(value: T): String {
        return try {
            getDefaultSerializer().encodeToString(value)
        } catch (e: Exception) {
            LogHelper.print(TAG, "Serialization error from encodeToStringAlways", e)
            // This fallback output is pretty-printed, so its layout can differ from the kotlinx
            // output.
            val writer = getJacksonMapper().writerWithDefaultPrettyPrinter()
            writer.writeValueAsString(value)
        }
    }

    /**
     * The package-qualified name is needed because an unqualified call here would resolve to this
     * member and recurse.
     */
    fun getDefaultSerializer(): kotlinx.serialization.json.Json = com.seltalor.r1smobile.api.base.getDefaultSerializer()

    /**
     * Renamed on the JVM, because its default getter name would clash with getDefaultSerializer().
     */
    @get:JvmName("defaultSerializerValue")
    val defaultSerializer: kotlinx.serialization.json.Json get() = getDefaultSerializer()

    /**
     * Renamed on the JVM so it does not clash with the getter of the jacksonMapper property.
     */
    @JvmName("jacksonMapperValue")
    fun getJacksonMapper() : ObjectMapper {
        return jacksonMapper
    }

    /**
     * Builds an ArrayList type for elementClass so that Jackson knows the element type despite
     * generic erasure.
     */
    fun <T> readValue(json: String, elementClass: Class<T>): List<T> =
        jacksonMapper.readValue(
            json,
            jacksonMapper.typeFactory.constructCollectionType(ArrayList::class.java, elementClass)
        )

    /**
     * Null properties are dropped and names are written in snake_case, following the settings made
     * in init.
     */
    fun writeValueAsString(value: Any?): String = jacksonMapper.writeValueAsString(value)

    companion object {
        const val TAG = "Mapper"
    }
}
