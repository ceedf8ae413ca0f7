/*
 * Provides low-level coroutine helpers and tagged logging. The file-level suppression gives access
 * to internal kotlin.coroutines members such as BaseContinuationImpl.create and
 * ContinuationImpl.intercepted. The log helpers prefix each tag with TRuntime and check isLoggable
 * first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl

object CoroutineHelpers {
    // Creates a coroutine for a suspending block with a receiver, without intercepting it
    @JvmStatic
    fun Function2<Any?, Continuation<Any?>, Any?>.createCoroutine(receiver: Any?, completion: Continuation<Any?>): Continuation<Unit> {
        val invoker = this
        // Compiled suspend lambdas extend BaseContinuationImpl, so create builds the coroutine
        // directly; other function objects go through createCoroutineUnintercepted.
        if (invoker is BaseContinuationImpl) return invoker.create(receiver, completion)
        val context = completion.context
        @Suppress("UNCHECKED_CAST")
        return (invoker as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion)
    }

    // Log helpers whose tags are prefixed with "TRuntime."
    private val TAG = "TRuntime"

    @JvmStatic
    fun logDebug(tag: String, message: String, arg: Any?) {
        // The check runs before formatting, so String.format only runs when debug logging is
        // enabled for the combined tag; tag X gives TRuntime.X.
        if (android.util.Log.isLoggable("$TAG.$tag", android.util.Log.DEBUG)) {
            android.util.Log.d("$TAG.$tag", String.format(message, arg))
        }
    }

    @JvmStatic
    fun logError(tag: String, message: String, throwable: Exception?) {
        if (android.util.Log.isLoggable("$TAG.$tag", android.util.Log.ERROR)) {
            android.util.Log.e("$TAG.$tag", message, throwable)
        }
    }

    @JvmStatic
    fun error(tag: String, message: String, throwable: Exception?) = logError(tag, message, throwable)

    @JvmStatic
    fun Continuation<Any?>.intercept(): Continuation<Any?> {
        val impl = this as? ContinuationImpl
        // Continuations that are not ContinuationImpl come back unchanged.
        return impl?.intercepted() ?: this
    }
}
