/*
 * Carries a PermitTypeRow in a coroutine context under one shared companion key, ContextKey(3);
 * fold applies operation once, to initial and this element.
 */
package app.ui4

import keys.ContextKey
import kotlin.coroutines.CoroutineContext

class ConnectionContextElement(
    val connectionWrapper: PermitTypeRow
) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*>
        get() = ConnectionContextElement.key

    companion object {
        val key: CoroutineContext.Key<*> = ContextKey(3)
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = operation(initial, this)
}
