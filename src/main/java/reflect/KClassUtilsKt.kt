package reflect

import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

fun KClass<*>.getInstanceProperties(
): List<KProperty1<Any, *>> {
    // Member properties only: properties with an extension receiver are
    // dropped and only one-receiver properties kept.
    return memberProperties
        .filterIsInstance<KProperty1<Any, *>>()
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.getConstructors(
): List<KFunction<T>> {
    return this.constructors.filterIsInstance<KFunction<T>>()
}

fun KClass<*>.findCompanionObject(
): KClass<*>? {
    // Returns the first nested class marked as a companion, or null when none exists.
    return this.nestedClasses.firstOrNull { it.isCompanion }
}
