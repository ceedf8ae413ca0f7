/*
 * Builds a runtime instance of an annotation type as a dynamic proxy implementing that type, with
 * AnnotationInvocationHandler receiving every call. The handler is given the member values and
 * methods plus a lazily built string form and hash. The hash sums, over all entries, the key's
 * hash times 127 xor-ed with the value's hash.
 */
package app.search.ui2

import reflection.AnnotationInvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

fun newAnnotationInstance(annotationClass: Class<*>, values: Map<String, Any>, methods: List<Method>): Any {
    // Lazily computed string form and hash code of the annotation
    val lazyToString = lazy {
        "@" + annotationClass.canonicalName + values.entries.joinToString(", ", "(", ")")
    }
    val lazyHash = lazy {
        values.entries.sumOf { (key, value) ->
            (key.hashCode() * 127) xor memberValueHash(value)
        }
    }
    val handler = AnnotationInvocationHandler(annotationClass, values, lazyToString, lazyHash, methods)


    return Proxy.newProxyInstance(
        annotationClass.classLoader,  // classloader of the annotation
        arrayOf(annotationClass),     // implement annotationClass
        handler
    )
}

/**
 * Arrays of each primitive type and object arrays are hashed by content, not identity, so two
 * equal member arrays give the same hash.
 */
private fun memberValueHash(value: Any): Int = when (value) {
    is BooleanArray -> value.contentHashCode()
    is ByteArray -> value.contentHashCode()
    is CharArray -> value.contentHashCode()
    is ShortArray -> value.contentHashCode()
    is IntArray -> value.contentHashCode()
    is LongArray -> value.contentHashCode()
    is FloatArray -> value.contentHashCode()
    is DoubleArray -> value.contentHashCode()
    is Array<*> -> value.contentHashCode()
    else -> value.hashCode()
}
