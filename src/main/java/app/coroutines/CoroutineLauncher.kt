package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

typealias LaunchScope = CoroutineScope

/**
 * `launch` in the form the compiled callers use: a context and a start (a CoroutineStart, or 0),
 * each taken as the default when its bit of [mask] is set or when it is null, and a block that
 * takes the scope and a continuation (a Kotlin suspend lambda or a Java implementation of it).
 */
object CoroutineLauncher {
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: Any?,
        block: Any,
        mask: Int,
    ): Job {
        val useContext = if ((mask and 1) != 0 || context == null) EmptyCoroutineContext else context
        val useStart = if ((mask and 2) != 0 || start !is CoroutineStart) CoroutineStart.DEFAULT else start
        return scope.launch(useContext, useStart) {
            @Suppress("UNCHECKED_CAST")
            val body = block as Function2<CoroutineScope, Continuation<Any?>, Any?>
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> body.invoke(this, continuation) }
        }
    }

    @JvmStatic
    fun launchDefault(scope: CoroutineScope, context: CoroutineContext?, start: Any?, block: Any, mask: Int): Job =
        launch(scope, context, start, block, mask)
}
