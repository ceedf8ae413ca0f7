/* Stand-in for the Mapbox bindgen runtime (not served): Expected, Value and None as the Maps SDK hands them over. */
package com.mapbox.bindgen

import org.json.JSONArray
import org.json.JSONObject

/** Either an error or a value. */
class Expected<E, V> internal constructor(val error: E?, val value: V?, private val hasValue: Boolean) {
    val isValue: Boolean get() = hasValue
    val isError: Boolean get() = !hasValue

    fun interface Transformer<T, R> {
        fun invoke(input: T): R
    }

    fun interface Action<T> {
        fun run(input: T)
    }

    fun getValueOrElse(transformer: Transformer<E, V>): V = if (hasValue) value as V else transformer.invoke(error as E)

    fun onValue(action: Action<V>): Expected<E, V> {
        if (hasValue) action.run(value as V)
        return this
    }

    fun onError(action: Action<E>): Expected<E, V> {
        if (!hasValue) action.run(error as E)
        return this
    }

    fun <R> map(transformer: Transformer<V, R>): Expected<E, R> =
        if (hasValue) Expected(null, transformer.invoke(value as V), true) else Expected(error, null, false)

    fun <R> fold(errorFun: Transformer<E, R>, valueFun: Transformer<V, R>): R =
        if (hasValue) valueFun.invoke(value as V) else errorFun.invoke(error as E)

    override fun toString() = if (hasValue) "Expected(value=$value)" else "Expected(error=$error)"
}

object ExpectedFactory {
    @JvmStatic fun <E, V> createValue(value: V): Expected<E, V> = Expected(null, value, true)
    @JvmStatic fun <E, V> createError(error: E): Expected<E, V> = Expected(error, null, false)
    @JvmStatic fun <E> createNone(): Expected<E, None> = Expected(null, None.getInstance(), true)
}

class None private constructor() {
    companion object {
        private val INSTANCE = None()
        @JvmStatic fun getInstance(): None = INSTANCE
    }
}

/**
 * A style value: null, a String, Long, Double, Boolean, a List of Values or a map of Values.
 * Numbers are kept as Long or Double.
 */
open class Value {
    val contents: Any?

    constructor(value: String) { contents = value }
    constructor(value: Long) { contents = value }
    constructor(value: Double) { contents = value }
    constructor(value: Boolean) { contents = value }
    constructor(value: List<Value>) { contents = value }
    constructor(value: HashMap<String, Value>) { contents = value }
    private constructor(nothing: Unit) { contents = null }

    fun toJson(): String = (contents as? String)?.let { JSONObject.quote(it) } ?: toJsonElement(this).toString()

    override fun equals(other: Any?) = other is Value && other.contents == contents
    override fun hashCode() = contents?.hashCode() ?: 0
    override fun toString(): String = toJson()

    companion object {
        private val NULL = Value(Unit)

        @JvmStatic fun nullValue(): Value = NULL
        @JvmStatic fun valueOf(value: String) = Value(value)
        @JvmStatic fun valueOf(value: Long) = Value(value)
        @JvmStatic fun valueOf(value: Double) = Value(value)
        @JvmStatic fun valueOf(value: Boolean) = Value(value)
        @JvmStatic fun valueOf(value: List<Value>) = Value(value)
        @JvmStatic fun valueOf(value: HashMap<String, Value>) = Value(value)

        /** Wraps a plain Kotlin or JSON value; numbers become Long or Double. */
        @JvmStatic
        fun of(value: Any?): Value = when (value) {
            null, JSONObject.NULL -> NULL
            is Value -> value
            is String -> Value(value)
            is Boolean -> Value(value)
            is Int, is Long, is Short, is Byte -> Value((value as Number).toLong())
            is Number -> Value(value.toDouble())
            is Enum<*> -> Value(value.name.lowercase().replace('_', '-'))
            is JSONArray -> Value((0 until value.length()).map { of(value.get(it)) })
            is JSONObject -> Value(HashMap(value.keys().asSequence().associateWith { of(value.get(it)) }))
            is Iterable<*> -> Value(value.map { of(it) })
            is Array<*> -> Value(value.map { of(it) })
            is Map<*, *> -> Value(HashMap(value.entries.associate { it.key.toString() to of(it.value) }))
            else -> Value(value.toString())
        }

        @JvmStatic
        fun fromJson(json: String): Expected<String, Value> = try {
            val trimmed = json.trim()
            val parsed: Any? = when {
                trimmed.startsWith("{") -> JSONObject(trimmed)
                trimmed.startsWith("[") -> JSONArray(trimmed)
                else -> JSONArray("[$trimmed]").get(0)
            }
            ExpectedFactory.createValue(of(parsed))
        } catch (e: Exception) {
            ExpectedFactory.createError(e.message ?: "invalid json")
        }

        private fun toJsonElement(value: Value): Any = when (val c = value.contents) {
            null -> JSONObject.NULL
            is List<*> -> JSONArray().apply { c.forEach { put(toJsonElement(it as Value)) } }
            is Map<*, *> -> JSONObject().apply { c.forEach { (k, v) -> put(k.toString(), toJsonElement(v as Value)) } }
            else -> c
        }
    }
}
