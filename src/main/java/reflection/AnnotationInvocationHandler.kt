package reflection

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.util.Objects

/**
 * Answers the calls on an annotation instance made by a proxy: its type, string form, hash, equality
 * and the values of its members.
 */
class AnnotationInvocationHandler(
    private val annotationClass: Class<*>,
    private val values: Map<String, Any>,
    private val toStringValue: Lazy<String>,
    private val hashCodeValue: Lazy<Int>,
    private val methods: List<Method>,
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when (method.name) {
        "annotationType" -> annotationClass
        "toString" -> toStringValue.value
        "hashCode" -> hashCodeValue.value
        "equals" -> if (args?.size == 1) isEqual(args[0]) else throw UnsupportedOperationException(method.toString())
        else -> values[method.name] ?: throw IllegalStateException("Method is not supported: $method")
    }

    private fun isEqual(other: Any?): Boolean =
        other is Annotation && other.annotationClass.java == annotationClass &&
            methods.all { Objects.deepEquals(values[it.name], it.invoke(other)) }
}
