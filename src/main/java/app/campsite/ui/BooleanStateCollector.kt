package app.campsite.ui

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stores each emitted boolean in [flag]; [kind] tells the collecting
 * call sites apart.
 */
class BooleanStateCollector(
    val flag: Ref.BooleanRef,
    val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Every kind stores the value the same way. A null or non-Boolean value makes the cast throw.
     */
    override suspend fun emit(`value`: Any?) {
        when (kind) {
            0 -> flag.element = value as Boolean
            1 -> flag.element = value as Boolean
            else -> flag.element = value as Boolean
        }
    }
}
