package app.search.ui2

import c9.B_2
import ge.N_2
import kotlin.reflect.KClass

/**
 * Always throws NullPointerException after the call with kClass; the Nothing return lets callers
 * use it as an expression.
 */
fun reportMissingSerializer(module: B_2, kClass: KClass<*>): Nothing {
    N_2.e(kClass)
    throw NullPointerException()
}
