/*
 * Throws IllegalArgumentException naming both counts when the argument array length differs from
 * the caller's arity. The file-level suppression lets it use kotlin-reflect's internal Caller and
 * arity.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.search.ui2

import kotlin.reflect.jvm.internal.calls.Caller
import kotlin.reflect.jvm.internal.calls.arity

object ArgumentValidator {
    // Validates the number of provided arguments against the expected parameter count.
    internal fun validateArgs(callable: Caller<*>, args: Array<out Any?>) {
        // Example: arity 2 with three arguments throws, while an exact match returns with no
        // effect.
        if (callable.arity != args.size) {
            throw IllegalArgumentException(
                "Callable expects ${callable.arity} arguments, " +
                        "but ${args.size} were provided."
            )
        }
    }

}
