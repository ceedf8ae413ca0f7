package reflect

import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.internal.KClassImpl

fun KClass<*>.getInstanceProperties(
): List<KProperty1<Any, *>> {
    // Casts to KClassImpl, so any other KClass implementation throws. Extension properties are
    // dropped and only one-receiver properties kept.
    return (this as KClassImpl<*>).data().allNonStaticMembers
        .filter { it.descriptor.extensionReceiverParameter == null }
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
    return this.nestedClasses.firstOrNull { (it as KClassImpl<*>).descriptor.isCompanionObject }
}
