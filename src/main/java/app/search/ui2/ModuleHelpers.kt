/*
 * Raises kotlinx.serialization's serializer-not-registered error for a class, with visibility
 * checks suppressed so the library's internal helper can be called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.search.ui2

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.internal.serializerNotRegistered
import kotlin.reflect.KClass

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
fun reportMissingSerializer(module: SerializersModule, kClass: KClass<*>): Nothing {
    kClass.serializerNotRegistered()
    throw NullPointerException()
}
