/*
 * Two coroutine helpers. One runs a batch of suspend actions and reports all their failures as a
 * single exception. The other suspends a producer until its channel closes and then runs a cleanup
 * callback.
 */
package app.ui2

import app.actions.CartCoroutine
import app.actions2.ContinuationCallback
import channels.CollectorScope
import channels.ProducerChannel
import datastore.DataInitializer
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

object CoroutineUtils {
    @JvmStatic
    suspend fun invokeAllCollectingErrors(
        list: List<Any?>,
        initializer: DataInitializer
    ) {
        val ownersBuilder = mutableListOf<suspend () -> Unit>()
        // Only the actions present in ownersBuilder when updateData returns are run, in list
        // order. An empty list returns normally.
        initializer.updateData(CartCoroutine(list, ownersBuilder, null))
        // Run every collected action; the first failure is thrown, later ones are suppressed into it
        var error: Throwable? = null
        for (owner in ownersBuilder) {
            try {
                owner()
            } catch (e: Throwable) {
                if (error == null) {
                    error = e
                } else {
                    error!!.addSuppressed(e)
                }
            }
        }
        if (error != null) {
            throw error
        }
    }

    @JvmStatic
    suspend fun awaitCloseProducer(
        scope: CollectorScope,
        onClose: () -> Unit
    ) {
        if (coroutineContext[Job] !== scope) {
            throw IllegalStateException("awaitClose() can only be invoked from the producer context")
        }
        try {
            // The continuation resumes through the callback registered with invokeOnClose. Because
            // of the finally block, onClose runs after that, on cancellation, or on any failure.
            suspendCancellableCoroutine<Unit> { ct ->
                (scope as ProducerChannel).invokeOnClose(ContinuationCallback(ct, 15))
            }
        } finally {
            onClose()
        }
    }
}
