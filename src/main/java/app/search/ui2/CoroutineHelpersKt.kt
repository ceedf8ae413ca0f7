/*
 * Starts a suspend block on the calling thread without dispatch and turns its outcome into a
 * coroutine result. It returns COROUTINE_SUSPENDED if the block suspended or the coroutine still
 * waits for children, rethrows the cause if it failed, and otherwise returns the unboxed value. It
 * relies on kotlinx internals, which is why those visibility checks are suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.search.ui2

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal fun <T> runUndispatched(coroutine: ScopeCoroutine<T>, receiver: ScopeCoroutine<T>, block: suspend ScopeCoroutine<T>.() -> T): Any? {
    val suspended = COROUTINE_SUSPENDED
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e, false)
    }
    if (result === suspended) return suspended
    val state = coroutine.makeCompletingOnce(result)
    when {
        state === COMPLETING_WAITING_CHILDREN -> return suspended
        state is CompletedExceptionally -> throw state.cause
        else -> return state.unboxState()
    }
}
