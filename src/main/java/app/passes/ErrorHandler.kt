/*
 * Helpers that record a failure in a shared boolean flag and print a throwable's stack trace.
 */
package app.passes

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref.BooleanRef

private object ErrorHandler {
    /**
     * Sets the shared ref, so every holder of it sees the failure.
     */
    fun markFailed(ref: BooleanRef) { ref.element = true }
    suspend fun FlowCollector<*>.handle(e: Throwable) { e.printStackTrace() }
}
